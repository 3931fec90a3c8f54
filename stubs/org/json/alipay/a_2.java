// Stand-in for the JSON array class of the pay SDK's JSON mapper (no registry serves it):
// an org.json array read through a() (its length) and a(int) (one element).
package org.json.alipay;

import org.json.JSONArray;

public class a_2 extends JSONArray {
    public int a() {
        return length();
    }

    public Object a(int index) {
        return opt(index);
    }
}

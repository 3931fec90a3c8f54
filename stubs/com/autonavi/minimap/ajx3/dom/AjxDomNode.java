// Stand-in for the page engine's DOM node: a tag, attributes, children and the view that shows it.
package com.autonavi.minimap.ajx3.dom;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AjxDomNode {
    private final long mId;
    private final String mTagName;
    private final Map<String, Object> mAttributes = new LinkedHashMap<>();
    private final List<AjxDomNode> mChildren = new ArrayList<>();
    private View mView;

    public AjxDomNode(long id, String tagName) {
        mId = id;
        mTagName = tagName;
    }

    public long getId() {
        return mId;
    }

    public String getTagName() {
        return mTagName;
    }

    public Object getAttributeValue(String key) {
        return mAttributes.get(key);
    }

    public List<String> getAttributeKeys() {
        return new ArrayList<>(mAttributes.keySet());
    }

    public List<? extends AjxDomNode> getChildren() {
        return mChildren;
    }

    public View getEnterView() {
        return mView;
    }

    public void setEnterView(View view) {
        mView = view;
    }
}

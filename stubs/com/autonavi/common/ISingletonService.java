// Stand-in for the maker's service marker (its in-house framework can't be had): a service with one
// instance.
package com.autonavi.common;

public interface ISingletonService {
}

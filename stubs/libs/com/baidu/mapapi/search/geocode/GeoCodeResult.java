// Stand-in for Baidu map search's GeoCodeResult: the answer to a forward geocode (not asked for here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}

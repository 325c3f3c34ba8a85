/*
 * One page of HeartDetail records with its paging fields: the current and last page numbers, the
 * page size, the total count, the from and to strings, and the first, previous, next and last page
 * URLs.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Heart
 */
public class Heart implements Serializable {
    public int current_page;
    public List<HeartDetail> data;
    public String first_page_url;
    public String from;
    public int last_page;
    public String last_page_url;
    public String next_page_url;
    public String path;
    public int per_page;
    public String prev_page_url;
    public String to;
    public int total;
}

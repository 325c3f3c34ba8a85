/*
 * One page of MoneyDetail records with the same paging layout as Heart: current and last page
 * numbers, page size, total, from and to strings, and the first, previous, next and last page
 * URLs.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Money
 */
public class Money implements Serializable {
    public int current_page;
    public List<MoneyDetail> data;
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

/*
 * Response envelope: status starts false, msg empty, code zero and data null.
 */
package com.syvotor.liangqing.network;

public class ResponseResult<T>
{
    public boolean status = false;
    public int code;
    public String msg = "";
    public T data;
}

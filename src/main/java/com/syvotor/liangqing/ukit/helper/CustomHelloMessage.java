package com.syvotor.liangqing.ukit.helper;

/**
 * 自定义消息 "text_link": a text with a link, drawn by CustomHelloTIMUIController.
 */
public class CustomHelloMessage {
    public String businessID;
    public String text;
    public String link;
}

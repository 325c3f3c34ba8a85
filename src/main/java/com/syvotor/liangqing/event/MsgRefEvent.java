/*
 * Carries a page index for a message-page refresh, plus an optional current fragment page and
 * unread-count fields. The constructors set the index and, optionally, the fragment page. The
 * unread count and show flag start at 0 and false and change only through their setters.
 */
package com.syvotor.liangqing.event;

/**
 * 消息页面  的刷新
 */

public class MsgRefEvent {

    private int mPageIndex = 0;
    private int mFragmentCurrentPage;
    //传递未读数
    private int unreadNumber = 0;
    private Boolean isShowUnread = false;

    public MsgRefEvent(int pageIndex) {
        mPageIndex = pageIndex;
    }

    /**
     * The second argument goes to mFragmentCurrentPage, not to unreadNumber, which stays 0 here.
     */
    public MsgRefEvent(int pageIndex, int number) {
        mPageIndex = pageIndex;
        mFragmentCurrentPage = number;
    }

    public int getUnreadNumber() {
        return unreadNumber;
    }

    public void setUnreadNumber(int unreadNumber) {
        this.unreadNumber = unreadNumber;
    }

    public Boolean getShowUnread() {
        return isShowUnread;
    }

    public void setShowUnread(Boolean showUnread) {
        isShowUnread = showUnread;
    }

    public int getFragmentCurrentPage() {
        return mFragmentCurrentPage;
    }

    public void setFragmentCurrentPage(int mFragmentCurrentPage) {
        this.mFragmentCurrentPage = mFragmentCurrentPage;
    }

    public int getmPageIndex() {
        return mPageIndex;
    }

    public void setmPageIndex(int mPageIndex) {
        this.mPageIndex = mPageIndex;
    }
}

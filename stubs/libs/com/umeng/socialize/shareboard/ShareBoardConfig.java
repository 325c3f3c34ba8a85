// Stand-in for Umeng share's ShareBoardConfig: look of the share board (the default look only).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
}

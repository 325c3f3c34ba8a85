/* Stand-in for the LiteAV beauty module's IBeautyKit: what the beauty panel drives (the pusher's beauty filter). */
package com.tencent.liteav.demo.beauty;

public interface IBeautyKit {
    void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel);
}

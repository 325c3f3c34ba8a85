package lvb.liveroom.roomutil.widget;

/**
 * 直播间控制层的滑动隐藏动画（直播间只声明了它的字段，没有使用）。
 */
public class SwipeAnimationController {
}

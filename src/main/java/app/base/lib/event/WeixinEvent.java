package app.base.lib.event;

/**
 * EventBus event of a WeChat login result.
 */
public class WeixinEvent {
}

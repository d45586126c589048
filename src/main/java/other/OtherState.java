package other;

import app.work.event.EventState;

/**
 * 其他事件状态
 */

public class OtherState extends EventState {
}

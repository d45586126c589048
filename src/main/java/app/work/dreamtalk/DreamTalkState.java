/*
 * Dream-talk state; it uses EventState's buffers and slots unchanged.
 */
package app.work.dreamtalk;

import app.work.event.EventState;

public class DreamTalkState extends EventState {

}

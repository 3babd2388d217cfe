/*
 * Stand-in for Mob SMSSDK's event handler (cn.smssdk.EventHandler): SMSSDK reports each finished
 * request to every registered handler through afterEvent.
 */
package cn.smssdk;

public abstract class EventHandler {

	public abstract void afterEvent(int event, int result, Object data);
}

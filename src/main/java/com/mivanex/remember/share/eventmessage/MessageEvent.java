/*
 * Carries an event name and a text payload in two public mutable fields, both set by the
 * constructor.
 */
package com.mivanex.remember.share.eventmessage;

/**
 * EventBus 消息：name 是事件名（NewMsg、MSGLINK、MSGNOLINK），订阅方按 name 区分。
 */
public class MessageEvent {
    public String name;
    public String message;

    public MessageEvent(String name, String message) {
        this.name = name;
        this.message = message;
    }
}

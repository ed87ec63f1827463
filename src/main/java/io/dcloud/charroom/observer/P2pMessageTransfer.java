/*
 * Forwards incoming NIM chat messages onto the EventBus. The singleton's constructor builds one
 * static observer that wraps each received batch in a P2pMsgSet and posts it under the
 * "p2pMessage" tag. register and unRegister attach and detach that same observer object with the
 * NIM message service, so the instance must come from getInstance before either is called.
 */
package io.dcloud.charroom.observer;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.dcloud.charroom.models.P2pMsgSet;

import java.util.List;

import org.simple.eventbus.EventBus;

public class P2pMessageTransfer {
    private static P2pMessageTransfer p2pMessageTransfer;
    public static final String P2P_MSG="p2pMessage";
    /**
     * Static and built only once, so the object passed to the add call in register is the same one
     * passed to the remove call in unRegister.
     */
    private static Observer<List<IMMessage>> incomingMessageObserver = null;
    private P2pMessageTransfer(){
        if(incomingMessageObserver==null){
            incomingMessageObserver= new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    Log.e("------", "---------------post");
                    P2pMsgSet p2pMsgSet=new P2pMsgSet();
                    p2pMsgSet.setMessages(messages);
                    // Subscribers must use the P2P_MSG tag to receive the batch.
                    EventBus.getDefault().post(p2pMsgSet,P2P_MSG);
                }
            };
        }

    }
    public static P2pMessageTransfer getInstance(){
        if(p2pMessageTransfer==null){
            synchronized (P2pMessageTransfer.class){
                // The check is repeated inside the lock so that two threads passing the outer
                // check together create only one instance.
                if(p2pMessageTransfer==null){
                    p2pMessageTransfer=new P2pMessageTransfer();
                }
            }
        }
        return p2pMessageTransfer;
    }

    public  void register(){
        // A true flag adds the observer; unRegister passes false with the same observer to remove
        // it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }
    public  void unRegister(){
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }
}

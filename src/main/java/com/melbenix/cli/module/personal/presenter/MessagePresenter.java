package com.melbenix.cli.module.personal.presenter;

import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.IBaseView;
import com.melbenix.cli.module.personal.model.MessageModel;

import java.util.HashMap;

/**
 * Builds the message queries for MessageModel. Results arrive on the model's event keys.
 */
public class MessagePresenter extends BasePresenter<MessageModel, IBaseView> {
    public MessagePresenter(MessageModel model, IBaseView view) {
        super(model, view);
    }

    /**
     * Unread counts of the order, activity and notice messages.
     */
    public void getMessageQueryIndex() {
        mModel.getMessageQueryIndex(new HashMap<>());
    }

    /**
     * One page of 20 messages of a type (1 order, 2 notice, 3 activity). The type also ends the
     * event key the result is posted on.
     */
    public void getMessageByType(int type, int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", 20);
        mModel.getMessageByType(params);
    }
}

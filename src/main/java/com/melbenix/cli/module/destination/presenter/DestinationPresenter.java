/*
 * Thin presenter that turns screen arguments into request maps and forwards them to
 * DestinationModel; methods without arguments call straight through.
 */
package com.melbenix.cli.module.destination.presenter;

import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.IBaseView;
import com.melbenix.cli.module.destination.model.DestinationModel;
import com.melbenix.cli.utils.Tool;

import java.util.HashMap;

public class DestinationPresenter extends BasePresenter<DestinationModel, IBaseView> {
    public DestinationPresenter(DestinationModel model, IBaseView view) {
        super(model, view);
    }

    public void getDestinationList() {
        mModel.getDestinationList();
    }


    public void destinationSearch(String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        // The keyword goes through Tool.isStringNull, like every argument here, before the model
        // receives the map.
        params.put("keyword", Tool.isStringNull(keyword));
        mModel.destinationSearch(params);
    }

    public void getDestinationHot() {
        mModel.getDestinationHot();
    }

    public void getDestinationLeftMenu() {
        mModel.getDestinationLeftMenu();
    }

    public void getDestinationChildren(String id) {
        HashMap<String, Object> params = new HashMap<>();
        // DestinationModel reads the destinationId key back to build its response key, so renaming
        // it here breaks that key; the same holds for code in getTripDict.
        params.put("destinationId", Tool.isStringNull(id));
        mModel.getDestinationChildren(params);
    }

    public void getTripDict(String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", Tool.isStringNull(code));
        mModel.getTripDict(params);
    }

}

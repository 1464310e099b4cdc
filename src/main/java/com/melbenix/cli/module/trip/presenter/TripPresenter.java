package com.melbenix.cli.module.trip.presenter;

import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.IBaseView;
import com.melbenix.cli.module.trip.model.TripModel;

import java.util.HashMap;

/**
 * Builds the trip query for TripModel. Results arrive on the model's event keys, not returned.
 */
public class TripPresenter extends BasePresenter<TripModel, IBaseView> {
    public TripPresenter(TripModel model, IBaseView view) {
        super(model, view);
    }

    /**
     * One page of 20 trips of the given type (1 current trips).
     */
    public void getTripByUserId(int page, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 20);
        params.put("type", type);
        mModel.getTripByUserId(params);
    }

    /**
     * One page of 20 trips of the given type (2 past trips), delivered on the history key.
     */
    public void getTripByUserIdHistory(int page, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 20);
        params.put("type", type);
        mModel.getTripByUserIdHistory(params);
    }
}

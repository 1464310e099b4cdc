package com.melbenix.testing;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.orders.OrderPayMethodActivity;
import com.melbenix.client.application.modles.CarSelectNeed2;
import com.melbenix.client.application.modles.OrderPayModel;
import com.melbenix.client.application.modles.PassengerInfo;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.robolectric.util.ReflectionHelpers;

/** What a client user meets on several screens: the pay screen of a new order, a popup over the screen. */
public final class ClientScreens {
    private ClientScreens() {
    }

    /** An unpaid single ride at the price, placed with the program's own request by the logged-in user, on the pay screen as the booking opens it. */
    public static OrderPayMethodActivity payScreen(String phone, String price) {
        CarSelectNeed2 need = new CarSelectNeed2();
        need.setProductType(104);
        need.setCarType("1");
        need.setCarName("经济型");
        need.setUseTime(DateUtil.format(new Date(System.currentTimeMillis() + 86400000L), "yyyy-MM-dd HH:mm"));
        PassengerInfo passenger = new PassengerInfo();
        passenger.setName("李四");
        passenger.setPhone(phone);
        need.setPassengerInfo(new ArrayList<>(Collections.singletonList(passenger)));
        need.totalAmount = new BigDecimal(price);
        String orderId = RetrofitUtils.getService().airSubmitOrder(CreateBaseRequest.getCarProductBuyRequest("airSubmitOrder", need))
            .toBlocking().first().getResponseData().getOrderID();
        OrderPayModel model = new OrderPayModel();
        model.setOrderId(orderId);
        model.setProductType(104);
        model.setAllMoney(need.totalAmount);
        model.setFavoMoney(BigDecimal.ZERO);
        model.setTuestMoney(need.totalAmount);
        OrderPayMethodActivity pay = Ui.start(OrderPayMethodActivity.class, new Intent().putExtra("payModel", model).putExtra("returnToDetail", true));
        TextView balance = pay.findViewById(R.id.tv_user_blance);
        Ui.waitFor(() -> balance.getText().toString().startsWith("可用余额"));
        return pay;
    }

    /** The top-most window: a popup shown over the screen. */
    @SuppressWarnings("unchecked")
    public static View topWindow() {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
            ClientScreens.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = (List<View>) ReflectionHelpers.getField(global, "mViews");
        return roots.get(roots.size() - 1);
    }
}

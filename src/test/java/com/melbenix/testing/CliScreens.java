package com.melbenix.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.melbenix.cli.R;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.ui.widget.VerifyCodeView;
import com.rae.swift.session.SessionManager;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** What a cli user does on several screens: sign up by SMS code, tap, read the toast, take a cropped photo. */
public final class CliScreens {
    private CliScreens() {
    }

    /** A new member signs in with an SMS code on the login screen (the server makes the account); returns that screen. */
    public static LoginActivity signUp(StubServer server, String phone, int from) {
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("from", from));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        tap(login.findViewById(R.id.tv_login));
        Ui.waitFor(() -> login.findViewById(R.id.ll_verify_code).getVisibility() == View.VISIBLE);
        VerifyCodeView input = login.findViewById(R.id.v_verify_code);
        ((EditText) input.getChildAt(0)).setText(server.lastSmsCode("86-" + phone));
        Ui.waitFor(() -> SessionManager.getDefault().getUser() != null);
        return login;
    }

    /** Lets the one-second double-tap guard (Tool.isFastDoubleClick) pass before the tap. */
    public static void tap(View v) {
        Ui.tap(v);
    }

    /** On an order form whose insurance is chosen: adds one insured person (name, passport, e-mail). */
    public static void addInsuredPerson(Activity form) {
        tap(form.findViewById(R.id.baoxian_add));
        Activity people = Ui.next(form);
        ((EditText) people.findViewById(R.id.et_people_name)).setText("张三");
        ((EditText) people.findViewById(R.id.et_people_id_no)).setText("E12345678");
        ((EditText) people.findViewById(R.id.et_people_email)).setText("zhangsan@example.com");
        people.findViewById(R.id.tv_people_confirm).performClick();
    }

    /** The text of the program's latest toast (CommonToast), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv)).getText().toString();
    }

    /**
     * With the pick-a-picture sheet open (CameraDelegate): "take a photo", the camera returns a picture,
     * the crop screen opens and returns the cropped file, as the user goes through them.
     */
    public static void takeCroppedPhoto(Activity screen) throws IOException {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_phone).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        File cropped = new File(output.getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(cropped.length() > 0);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }
}

/*
 * Edits a private copy of the insured people and the policy email, then returns the result through
 * a callback. open() stores the caller's list and listener in static fields before starting the
 * screen. initView copies each person and builds one row each, then either adds a blank row or
 * focuses the requested person. The people and rows lists stay index-aligned, because adding,
 * deleting and confirming all assume that person i belongs to row i.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.module.base.EmptyPresenter;
import com.melbenix.cli.module.model.BaoXianPeopleInfo;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.ViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑被保人
 * <p>
 * Edits copies of the insured people (name, id type, id number) and the email the policies are
 * sent to. Confirming hands the new list and email to the AddPeopleListener given to open();
 * leaving any other way changes nothing.
 */
public class AddPeopleActivity extends BaseActivity<EmptyPresenter> {

    /**
     * Counter behind the ids of newly added people; the insurance section resets it.
     */
    public static int COUNT = 0;
    /**
     * The last confirmed email, kept across order forms.
     */
    public static String baoXianEmail;

    /**
     * Order matters: index 0 is the default for new people and for people with no type, and
     * tapping the type moves through the array in order.
     */
    private static final String[] ID_TYPES = {"身份证", "护照"};

    // Inputs of open(); like the order form, the screen reads them from static fields.
    private static List<BaoXianPeopleInfo> sPeople;
    /**
     * These fields are static, so they outlive the screen, and a second open() replaces the first
     * caller's list and listener.
     */
    private static AddPeopleListener sListener;

    private LinearLayout peopleLayout;
    private EditText etEmail;
    /**
     * people and rows must keep the same length and order; each deletion removes the same index
     * from both.
     */
    private final List<BaoXianPeopleInfo> people = new ArrayList<>();
    private final List<View> rows = new ArrayList<>();

    /**
     * @param id    the person to edit, or null to add a new one
     * @param email the email filled in so far, may be null
     */
    public static void open(Context context, List<BaoXianPeopleInfo> baoXianPeopleInfos, AddPeopleListener listener, String id, String email) {
        // The list itself is kept, not copied. initView copies its entries, so edits never reach
        // the caller's objects unless the user confirms.
        sPeople = baoXianPeopleInfos;
        sListener = listener;
        Intent intent = new Intent(context, AddPeopleActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_people;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("被保人信息");
        peopleLayout = findViewById(R.id.people_layout);
        etEmail = findViewById(R.id.et_people_email);

        String email = getIntent().getStringExtra("email");
        // An email passed to open() wins. A null one falls back to the last confirmed email, which
        // may also be null.
        etEmail.setText(email != null ? email : baoXianEmail);

        if (sPeople != null) {
            for (BaoXianPeopleInfo info : sPeople) {
                // A field-by-field copy, so leaving without confirming leaves the caller's people
                // untouched.
                BaoXianPeopleInfo copy = new BaoXianPeopleInfo();
                copy.id = info.id;
                copy.insuredName = info.insuredName;
                copy.insuredIdType = info.insuredIdType;
                copy.insuredIdNo = info.insuredIdNo;
                people.add(copy);
            }
        }
        for (BaoXianPeopleInfo info : people) {
            addRow(info);
        }
        String id = getIntent().getStringExtra("id");
        // With no id, a blank person is appended. With an id, the name field of the matching row
        // takes focus, and an unknown id focuses nothing. If several people share the id, the last
        // match keeps focus.
        if (id == null) {
            addRow(newPeople());
        } else {
            for (int i = 0; i < people.size(); i++) {
                if (id.equals(people.get(i).id)) {
                    rows.get(i).findViewById(R.id.et_people_name).requestFocus();
                }
            }
        }
    }

    private BaoXianPeopleInfo newPeople() {
        BaoXianPeopleInfo info = new BaoXianPeopleInfo();
        info.id = nextId();
        info.insuredIdType = ID_TYPES[0];
        people.add(info);
        return info;
    }

    private String nextId() {
        String id;
        boolean used;
        do {
            // Pre-increment, so after a reset ids start at "1", and ids already in people are
            // skipped. Example: with COUNT 0 and people holding "1" and "2", the loop tries "1"
            // and "2", returns "3" and leaves COUNT at 3.
            id = String.valueOf(++COUNT);
            used = false;
            for (BaoXianPeopleInfo info : people) {
                if (id.equals(info.id)) {
                    used = true;
                }
            }
        } while (used);
        return id;
    }

    private void addRow(BaoXianPeopleInfo info) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.item_add_people, peopleLayout, false);
        EditText etName = row.findViewById(R.id.et_people_name);
        TextView tvIdType = row.findViewById(R.id.tv_people_id_type);
        EditText etIdNo = row.findViewById(R.id.et_people_id_no);
        etName.setText(info.insuredName);
        etIdNo.setText(info.insuredIdNo);
        // The default is written back into the person, not just the label, so confirm sends it.
        if (TextUtils.isEmpty(info.insuredIdType)) {
            info.insuredIdType = ID_TYPES[0];
        }
        tvIdType.setText(info.insuredIdType);
        // Tapping the id type switches to the next one.
        tvIdType.setOnClickListener(v -> {
            // next stays 0 when the current type is not in ID_TYPES, so an unknown type switches
            // to the first one. With two types, index 0 goes to 1 and index 1 goes to (1+1)%2 = 0.
            int next = 0;
            for (int i = 0; i < ID_TYPES.length; i++) {
                if (ID_TYPES[i].equals(info.insuredIdType)) {
                    next = (i + 1) % ID_TYPES.length;
                }
            }
            info.insuredIdType = ID_TYPES[next];
            tvIdType.setText(info.insuredIdType);
        });
        row.findViewById(R.id.tv_people_delete).setOnClickListener(v -> {
            // The index is looked up at tap time because earlier deletions shift positions;
            // removing that index from both lists keeps them aligned.
            int index = rows.indexOf(row);
            rows.remove(index);
            people.remove(index);
            peopleLayout.removeView(row);
        });
        rows.add(row);
        peopleLayout.addView(row);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        findViewById(R.id.tv_people_add).setOnClickListener(v -> {
            addRow(newPeople());
            rows.get(rows.size() - 1).findViewById(R.id.et_people_name).requestFocus();
        });
        findViewById(R.id.tv_people_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        // Texts are written into the copies before each check, so a failed check can leave earlier
        // people updated, but nothing reaches the listener.
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            BaoXianPeopleInfo info = people.get(i);
            EditText etName = row.findViewById(R.id.et_people_name);
            EditText etIdNo = row.findViewById(R.id.et_people_id_no);
            info.insuredName = ViewTool.getViewText(etName).trim();
            info.insuredIdNo = ViewTool.getViewText(etIdNo).trim();
            // Stops at the first empty name or id number in row order and focuses that field.
            if (TextUtils.isEmpty(info.insuredName)) {
                etName.requestFocus();
                CommonToast.Companion.message("请填写被保人姓名");
                return;
            }
            if (TextUtils.isEmpty(info.insuredIdNo)) {
                etIdNo.requestFocus();
                CommonToast.Companion.message("请填写证件号码");
                return;
            }
        }
        String email = ViewTool.getViewText(etEmail).trim();
        if (TextUtils.isEmpty(email)) {
            // The email may stay empty only when no people remain, and then null is sent instead
            // of an empty string.
            if (!people.isEmpty()) {
                etEmail.requestFocus();
                CommonToast.Companion.message("请填写电子邮箱");
                return;
            }
            email = null;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.requestFocus();
            CommonToast.Companion.message("电子邮箱格式不正确");
            return;
        }
        // Stored before the listener runs, so the next screen starts with this email even when the
        // listener is null.
        baoXianEmail = email;
        if (sListener != null) {
            // The listener gets a new list holding the edited copies, so later changes to this
            // screen's list do not reach it.
            sListener.select(new ArrayList<>(people), email);
        }
        finish();
    }

    /**
     * Receives the confirmed people and email.
     */
    public interface AddPeopleListener {
        void select(List<BaoXianPeopleInfo> baoXianPeopleInfos, String baoXianEmail);
    }
}

/*
 * Resolves Android data-binding lookups for this app's layouts. getLayoutId maps a layout tag
 * string to an R.layout id, getDataBinder maps that id plus an inflated view to the matching
 * generated binding, and convertBrIdToString maps a numeric binding-variable id to its name.
 * Because getLayoutId returns the same R.layout constants that getDataBinder switches on, the two
 * chain as tag to id to binding. The class holds no instance state, so calls need no particular
 * order. Unrecognised input gives 0 or null rather than an exception, so each caller must check
 * the result.
 */
package android.databinding;

import android.view.View;

import com.melbenix.client.application.databinding.ActivityBindPhoneBinding;
import com.melbenix.client.application.databinding.ActivityFindpasswordBinding;
import com.melbenix.client.application.databinding.ActivityFreeCarTwoBinding;
import com.melbenix.client.application.databinding.ActivityFreecarThreeBinding;
import com.melbenix.client.application.databinding.ActivityLineIntroduceBinding;
import com.melbenix.client.application.databinding.ActivityMainBinding;
import com.melbenix.client.application.databinding.ActivityMainButtomBinding;
import com.melbenix.client.application.databinding.ActivityMycollectionBinding;
import com.melbenix.client.application.databinding.ActivityMyorderstestBinding;
import com.melbenix.client.application.databinding.ActivityNewDestionDeatilBinding;
import com.melbenix.client.application.databinding.ActivityOutinvoiceWrite2Binding;
import com.melbenix.client.application.databinding.ActivityRegistNobgBinding;
import com.melbenix.client.application.databinding.AdapterAccrossCharteredBinding;
import com.melbenix.client.application.databinding.AdapterCatchBinding;
import com.melbenix.client.application.databinding.CommonMyorderListviewBinding;
import com.melbenix.client.application.databinding.CommonOrderWriteBinding;
import com.melbenix.client.application.databinding.CommonTitleInfoBinding;
import com.melbenix.client.application.databinding.FragmentAirtocarInterBinding;
import com.melbenix.client.application.databinding.FragmentCartoairBinding;
import com.melbenix.client.application.databinding.FragmentCartoairInterBinding;
import com.melbenix.client.application.databinding.FragmentDestionBinding;
import com.melbenix.client.application.databinding.FragmentLoginBinding;
import com.melbenix.client.application.databinding.FragmentSingleusecarBinding;
import com.melbenix.client.application.databinding.ItemDayContent2Binding;
import com.melbenix.client.application.databinding.ItemExtraPriceBinding;
import com.melbenix.client.application.databinding.ItemFirstpageCenterBinding;
import com.melbenix.client.application.databinding.ItemLineDayBinding;
import com.melbenix.client.application.databinding.ItemLineIntroductionBinding;
import com.melbenix.client.application.databinding.ItemScrollAdapterBinding;
import com.melbenix.client.application.databinding.ItemSureorderBottomBinding;
import com.melbenix.client.application.databinding.ItemUserInfoBinding;
import com.melbenix.client.application.databinding.PopupCatchBillDeatilBinding;
import com.melbenix.client.application.databinding.PopupSetmealBillDeatilBinding;
import com.melbenix.client.application.databinding.ZhuyenewBinding;

/**
 * Maps layout ids and layout tags to the generated bindings.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;

    /**
     * Has no fields to set up, so every instance answers every lookup the same way.
     */
    public DataBinderMapper() {
    }

    /**
     * Builds the binding for a single root view by dispatching on layoutId to the static
     * bind(view, component) of the matching generated class. The id must be one of the R.layout
     * constants listed in the switch; any other value, including 0 from a failed getLayoutId,
     * falls out of the switch and returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // Switching on R.layout ids compiles only because those fields are compile-time constants
        // in this module's R class. Each case label must be unique, so two layouts can never share
        // a branch here.
        switch(layoutId) {
                // Adding a layout to the tag lookup below without adding its case here makes the
                // tag resolve to an id while getDataBinder still returns null for it, and the
                // reverse gap has the same effect. The two switches must list the same layouts.
                case com.melbenix.client.application.R.layout.activity_bind_phone :
                    return ActivityBindPhoneBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.activity_findpassword :
                    return ActivityFindpasswordBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.activity_free_car_two :
                    return ActivityFreeCarTwoBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.activity_freecar_three :
                    return ActivityFreecarThreeBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.activity_line_introduce :
                    return ActivityLineIntroduceBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.activity_main :
                    return ActivityMainBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.activity_main_buttom :
                    return ActivityMainButtomBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.activity_mycollection :
                    return ActivityMycollectionBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.activity_myorderstest :
                    return ActivityMyorderstestBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.activity_new_destion_deatil :
                    return ActivityNewDestionDeatilBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.activity_outinvoice_write2 :
                    return ActivityOutinvoiceWrite2Binding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.activity_regist_nobg :
                    return ActivityRegistNobgBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.adapter_accross_chartered :
                    return AdapterAccrossCharteredBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.adapter_catch :
                    return AdapterCatchBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.common_myorder_listview :
                    return CommonMyorderListviewBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.common_order_write :
                    return CommonOrderWriteBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.common_title_info :
                    return CommonTitleInfoBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.fragment_airtocar_inter :
                    return FragmentAirtocarInterBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.fragment_cartoair :
                    return FragmentCartoairBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.fragment_cartoair_inter :
                    return FragmentCartoairInterBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.fragment_destion :
                    return FragmentDestionBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.fragment_login :
                    return FragmentLoginBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.fragment_singleusecar :
                    return FragmentSingleusecarBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.item_day_content2 :
                    return ItemDayContent2Binding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.item_extra_price :
                    return ItemExtraPriceBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.item_firstpage_center :
                    return ItemFirstpageCenterBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.item_line_day :
                    return ItemLineDayBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.item_line_introduction :
                    return ItemLineIntroductionBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.item_scroll_adapter :
                    return ItemScrollAdapterBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.item_sureorder_bottom :
                    return ItemSureorderBottomBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.item_user_info :
                    return ItemUserInfoBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.popup_catch_bill_deatil :
                    return PopupCatchBillDeatilBinding.bind(view, bindingComponent);
                case com.melbenix.client.application.R.layout.popup_setmeal_bill_deatil :
                    return PopupSetmealBillDeatilBinding.bind(view, bindingComponent);
                // Last recognised layout. An id not matched by any case above reaches the null
                // return below.
                case com.melbenix.client.application.R.layout.zhuyenew :
                    return ZhuyenewBinding.bind(view, bindingComponent);
        }
        // Reached only when no case matched. Returning null instead of throwing leaves the caller
        // to handle a layout this mapper does not know.
        return null;
    }

    /**
     * Overload for a layout inflated as several root views. Here it returns null for every id and
     * every view array, so no layout gets a multi-root binding through this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId) {
        return null;
    }

    /**
     * Converts a layout tag of the form "layout/<name>_0" into its R.layout id. Example:
     * "layout/fragment_login_0" hashes to the -986431952 case, passes the equals check and returns
     * R.layout.fragment_login. A null tag, a tag no case lists, or a tag whose hash matches a case
     * but whose text differs all return 0, which getDataBinder treats as unknown.
     */
    int getLayoutId(String tag) {
        // Guards the hashCode call below, which would otherwise throw on a view with no tag.
        if (tag == null) {
            return 0;
        }
        // String.hashCode is fixed by the Java language for a given sequence of characters, so the
        // hash of a tag is the same on every run and device. That is what makes hard-coded hash
        // values usable as case labels.
        final int code = tag.hashCode();
        // The switch on the int hash narrows the search to one branch in a single step, and the
        // equals check inside that branch confirms the match. Removing the equals checks would let
        // any other string with the same hash resolve to the wrong layout.
        switch(code) {
            // Every branch follows the same shape. The label is the hash of the string literal
            // tested inside it, a matching string returns its layout id, and a mismatch breaks out
            // of the switch to return 0. Each label must stay unique, because Java rejects
            // duplicate case values. If two tags ever shared a hash, they would need to be tested
            // in one branch.
            case -2080440672:
                {
                    // The "_0" suffix is part of the tag the string must equal exactly. A tag with
                    // another suffix, different case or extra characters fails here even when its
                    // hash matched.
                    if(tag.equals("layout/common_myorder_listview_0")) {
                            return com.melbenix.client.application.R.layout.common_myorder_listview;
                    }
                    // Leaves the switch instead of falling through into the next case, so a hash
                    // collision with the wrong text ends at the final return 0 rather than testing
                    // an unrelated tag.
                    break;
                }
            case -1928141353:
                {
                    if(tag.equals("layout/adapter_catch_0")) {
                            return com.melbenix.client.application.R.layout.adapter_catch;
                    }
                    break;
                }
            case -1909523403:
                {
                    if(tag.equals("layout/activity_regist_nobg_0")) {
                            return com.melbenix.client.application.R.layout.activity_regist_nobg;
                    }
                    break;
                }
            case -1874075421:
                {
                    if(tag.equals("layout/zhuyenew_0")) {
                            return com.melbenix.client.application.R.layout.zhuyenew;
                    }
                    break;
                }
            case -1841952497:
                {
                    if(tag.equals("layout/item_line_introduction_0")) {
                            return com.melbenix.client.application.R.layout.item_line_introduction;
                    }
                    break;
                }
            case -1827850099:
                {
                    if(tag.equals("layout/activity_freecar_three_0")) {
                            return com.melbenix.client.application.R.layout.activity_freecar_three;
                    }
                    break;
                }
            case -1373300715:
                {
                    if(tag.equals("layout/common_title_info_0")) {
                            return com.melbenix.client.application.R.layout.common_title_info;
                    }
                    break;
                }
            case -1328728609:
                {
                    if(tag.equals("layout/activity_myorderstest_0")) {
                            return com.melbenix.client.application.R.layout.activity_myorderstest;
                    }
                    break;
                }
            case -1319540282:
                {
                    if(tag.equals("layout/activity_mycollection_0")) {
                            return com.melbenix.client.application.R.layout.activity_mycollection;
                    }
                    break;
                }
            case -1186432729:
                {
                    if(tag.equals("layout/fragment_airtocar_inter_0")) {
                            return com.melbenix.client.application.R.layout.fragment_airtocar_inter;
                    }
                    break;
                }
            case -986431952:
                {
                    if(tag.equals("layout/fragment_login_0")) {
                            return com.melbenix.client.application.R.layout.fragment_login;
                    }
                    break;
                }
            case -686924946:
                {
                    if(tag.equals("layout/popup_setmeal_bill_deatil_0")) {
                            return com.melbenix.client.application.R.layout.popup_setmeal_bill_deatil;
                    }
                    break;
                }
            case -649345015:
                {
                    if(tag.equals("layout/item_line_day_0")) {
                            return com.melbenix.client.application.R.layout.item_line_day;
                    }
                    break;
                }
            case -587002227:
                {
                    if(tag.equals("layout/item_firstpage_center_0")) {
                            return com.melbenix.client.application.R.layout.item_firstpage_center;
                    }
                    break;
                }
            case -454002613:
                {
                    if(tag.equals("layout/activity_new_destion_deatil_0")) {
                            return com.melbenix.client.application.R.layout.activity_new_destion_deatil;
                    }
                    break;
                }
            case -423892618:
                {
                    if(tag.equals("layout/fragment_cartoair_0")) {
                            return com.melbenix.client.application.R.layout.fragment_cartoair;
                    }
                    break;
                }
            case -171504630:
                {
                    if(tag.equals("layout/activity_free_car_two_0")) {
                            return com.melbenix.client.application.R.layout.activity_free_car_two;
                    }
                    break;
                }
            case -66982812:
                {
                    if(tag.equals("layout/item_extra_price_0")) {
                            return com.melbenix.client.application.R.layout.item_extra_price;
                    }
                    break;
                }
            case -12295856:
                {
                    if(tag.equals("layout/activity_findpassword_0")) {
                            return com.melbenix.client.application.R.layout.activity_findpassword;
                    }
                    break;
                }
            case 248050964:
                {
                    if(tag.equals("layout/item_day_content2_0")) {
                            return com.melbenix.client.application.R.layout.item_day_content2;
                    }
                    break;
                }
            case 374845060:
                {
                    if(tag.equals("layout/popup_catch_bill_deatil_0")) {
                            return com.melbenix.client.application.R.layout.popup_catch_bill_deatil;
                    }
                    break;
                }
            case 423753077:
                {
                    if(tag.equals("layout/activity_main_0")) {
                            return com.melbenix.client.application.R.layout.activity_main;
                    }
                    break;
                }
            case 539569253:
                {
                    if(tag.equals("layout/adapter_accross_chartered_0")) {
                            return com.melbenix.client.application.R.layout.adapter_accross_chartered;
                    }
                    break;
                }
            case 629150765:
                {
                    if(tag.equals("layout/fragment_destion_0")) {
                            return com.melbenix.client.application.R.layout.fragment_destion;
                    }
                    break;
                }
            case 638781011:
                {
                    if(tag.equals("layout/fragment_cartoair_inter_0")) {
                            return com.melbenix.client.application.R.layout.fragment_cartoair_inter;
                    }
                    break;
                }
            case 655109544:
                {
                    if(tag.equals("layout/activity_bind_phone_0")) {
                            return com.melbenix.client.application.R.layout.activity_bind_phone;
                    }
                    break;
                }
            case 703677008:
                {
                    if(tag.equals("layout/common_order_write_0")) {
                            return com.melbenix.client.application.R.layout.common_order_write;
                    }
                    break;
                }
            case 810834156:
                {
                    if(tag.equals("layout/item_user_info_0")) {
                            return com.melbenix.client.application.R.layout.item_user_info;
                    }
                    break;
                }
            case 846739721:
                {
                    if(tag.equals("layout/item_sureorder_bottom_0")) {
                            return com.melbenix.client.application.R.layout.item_sureorder_bottom;
                    }
                    break;
                }
            case 1093783253:
                {
                    if(tag.equals("layout/item_scroll_adapter_0")) {
                            return com.melbenix.client.application.R.layout.item_scroll_adapter;
                    }
                    break;
                }
            case 1282856400:
                {
                    if(tag.equals("layout/activity_line_introduce_0")) {
                            return com.melbenix.client.application.R.layout.activity_line_introduce;
                    }
                    break;
                }
            case 1624004313:
                {
                    if(tag.equals("layout/activity_outinvoice_write2_0")) {
                            return com.melbenix.client.application.R.layout.activity_outinvoice_write2;
                    }
                    break;
                }
            case 1670558608:
                {
                    if(tag.equals("layout/fragment_singleusecar_0")) {
                            return com.melbenix.client.application.R.layout.fragment_singleusecar;
                    }
                    break;
                }
            case 1765191101:
                {
                    if(tag.equals("layout/activity_main_buttom_0")) {
                            return com.melbenix.client.application.R.layout.activity_main_buttom;
                    }
                    break;
                }
        }
        // Shared exit for a hash that no case lists and for a listed hash whose full string did
        // not match. Callers cannot tell these two cases apart.
        return 0;
    }

    /**
     * Looks up the name of a binding variable by its numeric id, using the id directly as an index
     * into InnerBrLookup.sKeys. Example: 0 gives "_all", 2 gives "bean" and 8 gives "view".
     */
    String convertBrIdToString(int localId) {
        // Both bounds are checked, so a negative id or one at or past the array length returns
        // null below instead of throwing ArrayIndexOutOfBoundsException. With nine names, valid
        // ids run from 0 to 8, and 9 already returns null.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        // Null signals an id this mapper has no name for. Callers must not assume every int
        // resolves.
        return null;
    }

    /**
     * Nested holder for the name table. Under Java class-initialisation rules the array is built
     * on the first access to InnerBrLookup, which happens the first time convertBrIdToString runs,
     * not when DataBinderMapper itself loads.
     */
    private static class InnerBrLookup {
        /**
         * Position in this array is the numeric id that convertBrIdToString resolves. Inserting,
         * removing or reordering an entry shifts the name returned for every later id. "_all" sits
         * at index 0, and the rest are in alphabetical order.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"addition"
            ,"bean"
            ,"content"
            ,"data"
            ,"day"
            ,"isFree"
            ,"passage"
            ,"view"};
    }
}

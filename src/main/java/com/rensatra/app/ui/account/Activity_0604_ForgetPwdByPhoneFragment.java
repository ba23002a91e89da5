/*
 * Runs a two-step password reset by phone: the user picks an area code and enters a number,
 * requests a verification code, then moves to a second panel to enter the code and a new password
 * twice. The area spinner's prompt text holds the chosen code with its leading plus sign, and both
 * the code request and the reset read the code from there. After a code is sent, an inner
 * countdown task disables the request button and shows the remaining seconds, and onDestroyView
 * cancels it. A successful reset opens the login screen prefilled with the new credentials and
 * closes the host activity.
 */
package com.rensatra.app.ui.account;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;

import app.account.AccountHelper;
import app.account.Notifier;
import app.base.BaseFragment;
import app.alarm.SystemUtils;

/**
 * 描述:   手机忘记密码
 *
 */

public class Activity_0604_ForgetPwdByPhoneFragment extends BaseFragment {


    /**
     * View fields are filled in by the binding class and set to null when it unbinds, so they can
     * only be used between those two points.
     */
    @BindView(R.id.id_0604_sp_area_code)
    public Spinner m0604_sp_area_code;
    @BindView(R.id.id_0604_et_reg_phone_num_new)
    public EditText m0604_et_phone;
    @BindView(R.id.id_0604_et_code)
    public EditText m0604_etCode;
    @BindView(R.id.id_0604_btn_get_code)
    public Button m0604_getVercode;
    @BindView(R.id.id_0604_ll_get_vercode)
    public LinearLayout m0604_llGetVercode;
    @BindView(R.id.id_0604_tv_phone)
    public TextView m0604_tvPhone;
    @BindView(R.id.id_0604_et_pwd)
    public EditText m0604_etPwd;
    @BindView(R.id.id_0604_cb_eye)
    public CheckBox m0604_cbEye;
    @BindView(R.id.id_0604_et_conpwd)
    public EditText m0604_etConpwd;
    @BindView(R.id.id_0604_cb_eye1)
    public CheckBox m0604_cbEye1;
    @BindView(R.id.id_0604_ll_register)
    public LinearLayout m0604_llRegister;

    /**
     * 区号适配器
     */
    private ArrayAdapter<String> areaAdapter;
    /**
     * Set just before the adapter is attached, so the spinner's first automatic selection report
     * is ignored and cannot overwrite the prefilled prompt.
     */
    private boolean skipInitialAreaSelection;
    /**
     * Holds the running countdown; a new one starts only when this is null or finished, so
     * repeated successful requests do not stack timers.
     */
    private AsyncTask<Void, Integer, Void> countDownTask;

    @Override
    public void initView(View view) {
        super.initView(view);
        m0604_cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The caret position is saved before the transformation changes and restored after
                // it, so the cursor does not jump when the password is revealed or hidden. Checked
                // shows plain text and unchecked masks it.
                int index = m0604_etPwd.getSelectionStart();
                if (isChecked) {
                    m0604_etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    m0604_etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                m0604_etPwd.setSelection(index);
            }
        });
        // Same toggle as above, applied to the confirmation field.
        m0604_cbEye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = m0604_etConpwd.getSelectionStart();
                if (isChecked) {
                    m0604_etConpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    m0604_etConpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                m0604_etConpwd.setSelection(index);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_fragment_forget_pwd_by_phone;
    }

    /**
     * Strips the plus sign from the prompt, so a prompt of "+44" yields "44"; the code request and
     * the reset both send this bare form.
     */
    private String getAreaCode() {
        return m0604_sp_area_code.getPrompt().toString().replace("+", "");
    }


    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        final String phone = m0604_et_phone.getText().toString();

        // Validation receives the prompt with its plus sign, unlike the request itself, which
        // receives the stripped code.
        if (!AccountHelper.isValidPhoneNumber(m0604_sp_area_code.getPrompt().toString(), phone)) {
            showToast(R.string.phone_string_error);
            return;
        }
        showLoading();
        // The first argument is passed as given. Success and failure both deliver a string
        // resource id, which is shown as a toast.
        AccountHelper.sendValidationCodeForAccount(1, phone, getAreaCode(), new Notifier
                .ResultCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer value) {
                dismissLoading();
                // The loading view is dismissed first, then the callback stops if the fragment is
                // no longer attached, because the reply can arrive after the user has left the
                // screen.
                if (null == getActivity()) {
                    return;
                }
                showToast(value);
                // 开启倒计时
                if (null == countDownTask || countDownTask.getStatus() == AsyncTask.Status.FINISHED) {
                    countDownTask = new CountDownTask().execute();
                }
            }

            @Override
            public void onFailure(Integer value) {
                dismissLoading();
                if (null == getActivity()) {
                    return;
                }
                showToast(value);
            }
        });

    }




    /**
     * 初始化区号列表
     */
    private void initAreaSpinner() {
        // Items come from a string array resource, and the prefilled prompt is found by exact
        // string match against these entries.
        areaAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.array_0604_phone_areas_code));
        areaAdapter.setDropDownViewResource(android.R.layout
                .simple_spinner_dropdown_item);
        // The spinner reports an initial selection once it lays out, and this flag swallows that
        // report so the prompt set in initData survives.
        skipInitialAreaSelection = true;
        m0604_sp_area_code.setAdapter(areaAdapter);
        // getPosition returns -1 when the prefilled code is not in the list. In that case no
        // selection is made: the spinner shows its first item while the prompt keeps the prefilled
        // code.
        int prefilled = areaAdapter.getPosition(String.valueOf(m0604_sp_area_code.getPrompt()));
        if (prefilled >= 0) {
            m0604_sp_area_code.setSelection(prefilled);
        }
        m0604_sp_area_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (skipInitialAreaSelection) {
                    skipInitialAreaSelection = false;
                    return;
                }
                // Later user choices copy the item text, plus sign included, into the prompt,
                // which is where every other method reads the area code.
                m0604_sp_area_code.setPrompt(areaAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling with interruption wakes the sleeping background loop so it ends, and the task
        // then calls onCancelled instead of onPostExecute.
        if (null != countDownTask) {
            countDownTask.cancel(true);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The prompt must be set before initAreaSpinner, which looks it up in the adapter to
        // preselect the matching entry.
        m0604_sp_area_code.setPrompt("+"+ SystemUtils.getPhoneCode(getActivity()));

        initAreaSpinner();
    }


    /**
     * 倒计时线程
     */
    @SuppressLint("StaticFieldLeak")
    public class CountDownTask extends AsyncTask<Void, Integer, Void> {

        // 倒计时秒数
        private int seconds = 120;

        /**
         * Publishes the remaining seconds before each one-second sleep. With 120 seconds the
         * button shows 120, 119 and so on down to 1, and the task finishes about 120 seconds after
         * it starts.
         */
        @Override
        public Void doInBackground(Void... voids) {
            try {
                int remainTime = seconds;
                while (remainTime > 0) {
                    publishProgress(remainTime);
                    Thread.sleep(1000);
                    remainTime--;
                }

            } catch (InterruptedException e) {
                // The interruption comes from cancel(true) in onDestroyView; the interrupt flag is
                // restored and the loop exits by returning.
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The null check covers a button already cleared by unbinding. On normal completion
            // the button is re-enabled and gets its original label back.
            if (null != m0604_getVercode) {
                m0604_getVercode.setEnabled(true);
                m0604_getVercode.setText(R.string.get_string_ver);
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if (null != m0604_getVercode && null != getActivity()) {
                // values[0] is the remaining second count, formatted into the retry label.
                m0604_getVercode.setText(getActivity().getString(R.string.get_validation_string_again, values[0]));
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // On cancellation only the enabled state is restored; the label keeps the last count
            // shown.
            if (null != m0604_getVercode) {
                m0604_getVercode.setEnabled(true);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the countdown and blocks further code requests until
            // the countdown ends or is cancelled.
            if (null != m0604_getVercode) {
                m0604_getVercode.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.id_0604_bt_next, R.id.id_0604_btn_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_bt_next:
                // Swaps the panels and copies the typed number into the second panel's text view.
                // submit later reads the number from that view rather than from the input field.
                m0604_llGetVercode.setVisibility(View.GONE);
                m0604_llRegister.setVisibility(View.VISIBLE);
                m0604_tvPhone.setText(m0604_et_phone.getText());
                break;
            case R.id.id_0604_btn_get_code:
                requestVerifyCode();
                break;
        }
    }

    @OnClick(R.id.id_0604_btn_submit)
    public void submit() {
        final String phoneNum = m0604_tvPhone.getText().toString();
        final String pwd = m0604_etPwd.getText().toString();
        // The length must be 6 to 30 characters inclusive, so a 5-character password is rejected
        // and a 30-character one passes.
        if (pwd.length() <6 || pwd.length() >30){
            showToast(R.string.device_pwd_format_string_error);
            return;
        }

        if (!m0604_etPwd.getText().toString().equals(m0604_etConpwd.getText().toString())){
            showToast(R.string.pwd_not_same_string_error);
            return;
        }
        showLoading();
        // The account is the bare area code joined directly to the number, so "44" and "123456"
        // become "44123456". The fourth argument is passed as given.
        AccountHelper.resetPassword(getAreaCode() + phoneNum, m0604_etCode.getText().toString(), m0604_etPwd.getText().toString(), 1, new Notifier.ResultCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer value) {
                dismissLoading();
                if (null == getActivity()) {
                    return;
                }
                showToast(value);

                // The login screen receives the number without the area code, the new password and
                // the prompt with its plus sign; the host activity then finishes.
                Activity_0604_UserLoginActivity.launch(getActivity(),0,phoneNum,pwd,m0604_sp_area_code.getPrompt().toString());
                getActivity().finish();
            }

            @Override
            public void onFailure(Integer value) {
                dismissLoading();
                if (null == getActivity()) {
                    return;
                }
                showToast(value);
            }
        });

    }
}

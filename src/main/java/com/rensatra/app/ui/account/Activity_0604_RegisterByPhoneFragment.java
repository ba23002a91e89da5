/*
 * Registers an account by phone in two steps inside one layout. The area-code spinner's prompt
 * stores the selected code with a leading plus. initData seeds it from the device, user selections
 * overwrite it, and both the code request and registration read it. Get-code validates the number
 * and requests a code; on success it starts a 120-second countdown that disables the button. Next
 * swaps in the registration section and copies the number into the label that register reads.
 * onDestroy cancels the countdown.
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

import app.account.AccountHelper;
import app.account.Notifier;
import app.base.BaseFragment;
import app.alarm.SystemUtils;

import com.app.rjeye.R;

public class Activity_0604_RegisterByPhoneFragment extends BaseFragment {
    @BindView(R.id.id_0604_et_reg_phone_num_new)
    public EditText m0604_et_phone;
    @BindView(R.id.id_0604_tv_phone)
    public TextView m0604_tvPhone;
    @BindView(R.id.id_0604_et_code)
    public EditText m0604_etCode;
    @BindView(R.id.id_0604_et_pwd)
    public EditText m0604_etPwd;
    @BindView(R.id.id_0604_cb_eye)
    public CheckBox m0604_cbEye;
    @BindView(R.id.id_0604_et_conpwd)
    public EditText m0604_etConpwd;
    @BindView(R.id.id_0604_cb_eye1)
    public CheckBox m0604_cbEye1;
    @BindView(R.id.id_0604_btn_get_code)
    public Button m0604_getVercode;
    @BindView(R.id.id_0604_ll_get_vercode)
    public LinearLayout m0604_llGetVercode;
    @BindView(R.id.id_0604_ll_register)
    public LinearLayout m0604_llRegister;
    @BindView(R.id.id_0604_sp_area_code)
    public Spinner m0604_sp_area_code;
    /**
     * At most one countdown runs, because a new one starts only when this is null or finished.
     */
    private AsyncTask<Void, Integer, Void> countDownTask;
    private ArrayAdapter<String> areaCodeAdapter;
    /**
     * Set just before the adapter is attached, so that the first selection callback, which follows
     * the setup rather than a user choice, is ignored.
     */
    private boolean skipInitialAreaSelection;

    /**
     * Returns the prompt without its plus sign; for example, a prompt of +86 gives 86.
     */
    private String getAreaCode(){
        return m0604_sp_area_code.getPrompt().toString().replace("+","");
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_fragment_register_by_phone;
    }


    @Override
    public void initData() {
        super.initData();
        // Must run before setupAreaCodeSpinner, which looks up this prompt in the adapter to
        // preselect the matching entry.
        m0604_sp_area_code.setPrompt("+" + SystemUtils.getPhoneCode(getActivity()));
        setupAreaCodeSpinner();
    }

    private void requestVerificationCode() {
        String phone = m0604_et_phone.getText().toString();
        // Validation receives the prompt with its plus sign, while the request below receives the
        // stripped code.
        if (!AccountHelper.isValidPhoneNumber(m0604_sp_area_code.getPrompt().toString(), phone)) {
            showToast(R.string.phone_string_error);
            return;
        }
        showLoading();
        AccountHelper.sendValidationCodeForAccount(2, phone,getAreaCode(),
                new Notifier.ResultCallback<Integer, Integer>() {

                    @Override
                    public void onFailure(Integer result) {
                        dismissLoading();
                        // The reply may arrive after the fragment has detached. The loading state
                        // is still dismissed, but the toast and countdown are skipped.
                        if (null == getActivity()) {
                            return;
                        }
                        showToast(result);
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        dismissLoading();
                        if (null == getActivity()) {
                            return;
                        }
                        showToast(data);
                        // A second successful request during a running countdown does not start
                        // another task that would compete for the button text.
                        if (countDownTask == null || countDownTask.getStatus() == AsyncTask.Status.FINISHED) {
                            countDownTask = new CountdownTask().execute();
                        }
                    }
                });
    }


    @OnClick({R.id.id_0604_bt_next, R.id.id_0604_btn_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_btn_get_code:
                requestVerificationCode();
                break;
            case R.id.id_0604_bt_next:
                // Hides the code-request section, shows the registration section and copies the
                // typed number into the label. Edits to the input after this point are not used by
                // register.
                m0604_llGetVercode.setVisibility(View.GONE);
                m0604_llRegister.setVisibility(View.VISIBLE);
                m0604_tvPhone.setText(m0604_et_phone.getText());
                break;
        }
    }

    @OnClick(R.id.id_0604_btn_register)
    public void register() {
        // The phone comes from the label that next fills, not from the input field.
        final String phone = m0604_tvPhone.getText().toString();
        String password = m0604_etPwd.getText().toString();

        // Uses the same 6 to 30 character rule as the account form: 6 passes and 31 fails.
        if (!(password.length() >= 6 && password.length() <= 30)) {
            showToast(R.string.device_pwd_format_string_error);
            return;
        }

        if (!m0604_etPwd.getText().toString().equals(m0604_etConpwd.getText().toString())) {
            showToast(R.string.pwd_not_same_string_error);
            return;
        }

        showLoading();
        // Sends the area code without its plus, the label's number, the password and the typed
        // verification code.
        AccountHelper.registerWithCode(getAreaCode(),phone, password, m0604_etCode.getText().toString(), new Notifier.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer result) {
                dismissLoading();
                if (null == getActivity()) {
                    return;
                }
                showToast(result);
            }

            @Override
            public void onSuccess(Integer data) {
                dismissLoading();
                if (null == getActivity()) {
                    return;
                }
                showToast(data);
                // The login screen receives the prompt with its plus sign, unlike the stripped
                // code sent to registerWithCode.
                Activity_0604_UserLoginActivity.launch(getActivity(), 0, phone, password,m0604_sp_area_code.getPrompt().toString());
                getActivity().finish();
            }
        });
    }

    private void setupAreaCodeSpinner() {

        areaCodeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.array_0604_phone_areas_code));
        areaCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        skipInitialAreaSelection = true;
        m0604_sp_area_code.setAdapter(areaCodeAdapter);
        // getPosition returns -1 when no item equals the prompt as a whole string. The spinner
        // then stays on item 0 while the prompt keeps the device code.
        int prefilled = areaCodeAdapter.getPosition(String.valueOf(m0604_sp_area_code.getPrompt()));
        if (prefilled >= 0) {
            m0604_sp_area_code.setSelection(prefilled);
        }
        // 设置选中监听器
        m0604_sp_area_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (skipInitialAreaSelection) {
                    skipInitialAreaSelection = false;
                    return;
                }
                // Only a user choice reaches here. The chosen item string becomes the prompt that
                // every later request reads.
                m0604_sp_area_code.setPrompt(areaCodeAdapter.getItem(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        m0604_cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The cursor position is saved before the transformation change and put back after
                // it, so showing or hiding the password leaves the cursor in place.
                int index = m0604_etPwd.getSelectionStart();
                if (b) {
                    m0604_etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    m0604_etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                m0604_etPwd.setSelection(index);
            }
        });
        m0604_cbEye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int index = m0604_etConpwd.getSelectionStart();
                if (b) {
                    m0604_etConpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    m0604_etConpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                m0604_etConpwd.setSelection(index);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the sleeping background thread, which ends the loop early;
        // onCancelled then runs instead of onPostExecute.
        if(countDownTask != null){
            countDownTask.cancel(true);
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class CountdownTask extends AsyncTask<Void, Integer, Void> {

        /**
         * The loop publishes 120, 119 and so on down to 1, one per second, so the countdown lasts
         * about two minutes before onPostExecute runs.
         */
        private int remainingSeconds = 120; // 倒数秒数

        private CountdownTask() {}

        @Override
        public Void doInBackground(Void... voids) {
            try {
                for (int i = remainingSeconds; i > 0; i--) {
                    publishProgress(i);
                    Thread.sleep(1000); // 每秒钟更新一次
                }
            } catch (InterruptedException e) {
                // An interrupt here comes from cancel(true) in onDestroy. The loop stops and the
                // interrupt flag is set again before the method returns.
                e.printStackTrace();
                // 中断异常处理
                Thread.currentThread().interrupt();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // 倒计时结束后执行的操作
            if(m0604_getVercode != null){
                // Resets the label as well as the enabled state, whereas onCancelled only
                // re-enables the button and leaves the last countdown text.
                m0604_getVercode.setEnabled(true);
                m0604_getVercode.setText(R.string.get_string_ver);
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // 更新进度
            if(m0604_getVercode != null && getActivity() != null){
                // values[0] is the number of seconds remaining, formatted into the retry string.
                m0604_getVercode.setText(getActivity().getString(R.string.get_validation_string_again, values[0]));
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // The null checks in these callbacks cover the case where the button field has been
            // cleared while the task was still running.
            if(m0604_getVercode != null){
                m0604_getVercode.setEnabled(true);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if(m0604_getVercode != null){
                // Runs on the UI thread before the background loop starts, so the button cannot be
                // tapped again during the countdown.
                m0604_getVercode.setEnabled(false);
            }
        }
    }

}

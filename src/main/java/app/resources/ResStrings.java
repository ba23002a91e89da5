package app.resources;

import com.app.rjeye.R;

/**
 * The string resources that results and states are reported with.
 */
public class ResStrings {
    public static final int get_validation_string_failed = R.string.get_validation_string_failed;
    public static final int get_validation_string_succeed = R.string.get_validation_string_succeed;
    public static final int login_string_fail = R.string.login_string_fail;
    public static final int login_string_success = R.string.login_string_success;
    public static final int modify_string_failed = R.string.modify_string_failed;
    public static final int modify_string_success = R.string.modify_string_success;
    public static final int register_string_success = R.string.register_string_success;
    public static final int reset_pwd_string_failed = R.string.reset_pwd_string_failed;
    public static final int reset_pwd_string_succeed = R.string.reset_pwd_string_succeed;
    public static final int rstring_eady = R.string.rstring_eady;
    public static final int send_string_email = R.string.send_string_email;
    public static final int string_NPC_D_MPI_MON_ERROR_REJECT_ACCESS = R.string.string_NPC_D_MPI_MON_ERROR_REJECT_ACCESS;
    public static final int string_NPC_D_MPI_MON_ERROR_USER_PWD_ERROR = R.string.string_NPC_D_MPI_MON_ERROR_USER_PWD_ERROR;
    public static final int string_buffering = R.string.string_buffering;
    public static final int string_connect_fail = R.string.string_connect_fail;
    public static final int string_connecting = R.string.string_connecting;
    public static final int string_exception_error = R.string.string_exception_error;
    public static final int string_max_channel = R.string.string_max_channel;
    public static final int string_net_error = R.string.string_net_error;
    public static final int string_no_data = R.string.string_no_data;
    public static final int string_only_play_record = R.string.string_only_play_record;
    public static final int string_only_play_snap = R.string.string_only_play_snap;
    public static final int string_passworderro = R.string.string_passworderro;
    public static final int string_query_alarm_string_info_failed = R.string.string_query_alarm_string_info_failed;
    public static final int string_stop = R.string.string_stop;
    public static final int string_unregsited_account_success = R.string.string_unregsited_account_success;
    public static final int string_unsupport_device = R.string.string_unsupport_device;
    public static final int string_usererro = R.string.string_usererro;
    public static final int unregsitedstring__account_fail = R.string.unregsitedstring__account_fail;
    public static final int user_name_already_string_exists = R.string.user_name_already_string_exists;
    public static final int user_name_no_string_exists = R.string.user_name_no_string_exists;
    public static final int username_string_nonexistent = R.string.username_string_nonexistent;
    public static final int validation_string_error = R.string.validation_string_error;
}

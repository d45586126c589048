/*
 * Displays a dialog built from a layout with six rows (camera, location, BLE, file, file scan,
 * write) and hides the rows a caller's argument does not ask for. The caller puts one of the
 * string constants under the p_type key in the fragment arguments before showing it. onCreateView
 * reads that key once and sets the unwanted rows to GONE. onStart then pins the dialog window to
 * the top of the screen at full screen width.
 */
package com.daltania.sleeproom.utils.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;

import com.daltania.sleeproom.R;

public class PermissionDialog extends DialogFragment {

    /**
     * Argument key read by onCreateView. Its value is compared with equals against the constants
     * below, so spelling and case must match exactly.
     */
    public static final String p_type = "p_type";
    /**
     * Each value names the rows left visible, and its branch hides all the others; for example,
     * camera_and_file hides location, BLE, file scan and write, and keeps camera and file.
     */
    public static final String only_camera = "only_camera";
    public static final String only_file = "only_file";
    public static final String only_file_scan = "only_file_scan";
    public static final String only_write = "only_write";
    public static final String only_location = "only_location";
    public static final String only_ble = "only_ble";
    public static final String camera_and_file = "camera_and_file";
    public static final String camera_and_location = "camera_and_location";
    public static final String camera_ble_and_location = "camera_ble_and_location";
    public static final String ble_and_location = "ble_and_location";
    public static final String ble_location_write = "ble_location_write";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the DialogFragment attaches the returned view
        // to its dialog itself.
        View view = inflater.inflate(R.layout.dialog_permission, container, false);

        // The branches below only ever hide rows and never show them, so each row keeps the
        // visibility the layout gives it unless a branch sets it to GONE.
        LinearLayoutCompat permission_camera = view.findViewById(R.id.permission_camera);
        LinearLayoutCompat permission_location = view.findViewById(R.id.permission_location);
        LinearLayoutCompat permission_ble = view.findViewById(R.id.permission_ble);
        LinearLayoutCompat permission_file = view.findViewById(R.id.permission_file);
        LinearLayoutCompat permission_file_scan = view.findViewById(R.id.permission_file_scan);
        LinearLayoutCompat permission_write = view.findViewById(R.id.permission_write);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A Bundle without the key yields the empty string, which matches no constant, so no
            // branch runs and no row is hidden; the same holds for any unknown value.
            String permissionType = arguments.getString(p_type, "");
            if(only_camera.equals(permissionType)){

                permission_location.setVisibility(View.GONE);
                permission_ble.setVisibility(View.GONE);
                permission_file.setVisibility(View.GONE);
                permission_file_scan.setVisibility(View.GONE);
                permission_write.setVisibility(View.GONE);

            }else if(only_location.equals(permissionType)){

                permission_camera.setVisibility(View.GONE);
                permission_ble.setVisibility(View.GONE);
                permission_file.setVisibility(View.GONE);
                permission_file_scan.setVisibility(View.GONE);
                permission_write.setVisibility(View.GONE);

            }else if(only_ble.equals(permissionType)){
                permission_camera.setVisibility(View.GONE);
                permission_location.setVisibility(View.GONE);
                permission_file.setVisibility(View.GONE);
                permission_file_scan.setVisibility(View.GONE);
                permission_write.setVisibility(View.GONE);

            }else if(only_file.equals(permissionType)){
                permission_camera.setVisibility(View.GONE);
                permission_location.setVisibility(View.GONE);
                permission_ble.setVisibility(View.GONE);
                permission_file_scan.setVisibility(View.GONE);
                permission_write.setVisibility(View.GONE);

            }else if(only_file_scan.equals(permissionType)){
                permission_camera.setVisibility(View.GONE);
                permission_location.setVisibility(View.GONE);
                permission_ble.setVisibility(View.GONE);
                permission_write.setVisibility(View.GONE);
                permission_file.setVisibility(View.GONE);

            }else if(only_write.equals(permissionType)){
                permission_camera.setVisibility(View.GONE);
                permission_location.setVisibility(View.GONE);
                permission_ble.setVisibility(View.GONE);
                permission_file_scan.setVisibility(View.GONE);
                permission_file.setVisibility(View.GONE);

            }else if(camera_and_file.equals(permissionType)){
                permission_location.setVisibility(View.GONE);
                permission_ble.setVisibility(View.GONE);
                permission_file_scan.setVisibility(View.GONE);
                permission_write.setVisibility(View.GONE);

            }else if(camera_ble_and_location.equals(permissionType)){
                permission_file.setVisibility(View.GONE);
                permission_file_scan.setVisibility(View.GONE);
                permission_write.setVisibility(View.GONE);

            }else if(ble_and_location.equals(permissionType)){
                permission_camera.setVisibility(View.GONE);
                permission_file.setVisibility(View.GONE);
                permission_file_scan.setVisibility(View.GONE);
                permission_write.setVisibility(View.GONE);
            }else if(camera_and_location.equals(permissionType)){
                permission_ble.setVisibility(View.GONE);
                permission_file.setVisibility(View.GONE);
                permission_file_scan.setVisibility(View.GONE);
                permission_write.setVisibility(View.GONE);
            }else if(ble_location_write.equals(permissionType)){
                permission_camera.setVisibility(View.GONE);
                permission_file.setVisibility(View.GONE);
                permission_file_scan.setVisibility(View.GONE);
            }
        }else {
            // With no arguments at all only the file row is hidden, so five rows show. This
            // differs from a Bundle lacking p_type, where all six stay visible.
            permission_file.setVisibility(View.GONE);
        }


        return view;
    }


    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Screen metrics supply the pixel width used below for the window width.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // TOP gravity anchors the window at the top edge of the screen.
            params.gravity = Gravity.TOP;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Window attributes are set first, and super.onStart() then shows the dialog with them
        // applied.
        super.onStart();
    }
}

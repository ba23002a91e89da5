/*
 * Shows a QR code carrying the Wi-Fi SSID and password passed in the launching Intent. checkIntent
 * reads the three extras. initListener builds a small JSON object from them, Base64-encodes it
 * and, after layout, renders it at the ImageView's width through renderQrCode. The header button
 * moves on to QRSet3 with the umid.
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.client.core.Base64Util;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class Activity_0604_QRSet2Activity extends Activity_0604_WithBackActivity {
    private String wifiSsid;
    private String wifiPwd;
    private String umid;

    @BindView(R.id.id_0604_iv_qrcode)
    public ImageView m0604_iv_qr_code;

    /**
     * Crops the encoder's matrix to the box around its set modules. getEnclosingRectangle gives
     * left, top, width and height. For example, {10, 10, 200, 200} yields a 200 by 200 matrix
     * copied from offset (10, 10).
     */
    private static BitMatrix trimMatrix(BitMatrix matrix) {

        // 获取二维码中不是空白的最大范围
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];

        // 根据查询到的范围重新创建矩阵
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();

        // 将对应的位置，设置到创建的矩阵中
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }

        return resMatrix;
    }

    private static String escapeJson(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_qrset2;
    }

    public static void startWithWifi(Context context, String umid, String wifiSsid,
            String wifiPwd) {
        Intent starter = new Intent(context, Activity_0604_QRSet2Activity.class);
        // The "wifiSSid" key must match the one checkIntent reads, including its case.
        starter.putExtra("wifiSSid", wifiSsid);
        starter.putExtra("wifiPwd", wifiPwd);
        starter.putExtra("umid", umid);
        context.startActivity(starter);
    }

    @Override
    public boolean checkIntent(Intent intent) {
        this.wifiSsid = this.getIntent().getStringExtra("wifiSSid");
        this.wifiPwd = this.getIntent().getStringExtra("wifiPwd");
        this.umid = this.getIntent().getStringExtra("umid");
        return super.checkIntent(intent);
    }

    @OnClick({R.id.id_0604_heard_bi_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.id_0604_heard_bi_btn) {
            Activity_0604_QRSet3Activity.launch(this.getActivity(), this.umid);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        // Builds a payload like {"pwd":"1234","ssid":"home"} for SSID home and password 1234,
        // before encoding.
        String JSONData = "{\"pwd\":\"" + escapeJson(this.wifiPwd) + "\",\"ssid\":\"" + escapeJson(this.wifiSsid) + "\"}";
        try {
            // Strips the spaces, tabs and line breaks an encoder may insert, so the QR text is one
            // unbroken Base64 string. If UTF-8 encoding failed, the raw JSON would be rendered
            // instead.
            JSONData = Base64Util.encode(JSONData.getBytes("UTF-8")).replaceAll("[\\s*\t\n\r]", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String finalJSONData = JSONData;
        // Posting waits until layout is done, so getWidth returns the measured size rather than 0.
        // The width is used for both sides, giving a square code.
        this.m0604_iv_qr_code.post(new Runnable() {
            @Override
            public void run() {
                int qrCodeSize = Activity_0604_QRSet2Activity.this.m0604_iv_qr_code.getWidth();
                Activity_0604_QRSet2Activity.this.renderQrCode(finalJSONData, Activity_0604_QRSet2Activity.this.m0604_iv_qr_code, qrCodeSize, qrCodeSize);
            }
        });
    }

    /**
     * Encodes with zero margin and trims the result, so the bitmap can be smaller than the
     * requested size and the ImageView's scaling decides how it looks. Any error is printed and
     * the view keeps its previous image.
     */
    public void renderQrCode(String text, ImageView imageView, int width, int height) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = trimMatrix(writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints));
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            int[] pixels = new int[matrixWidth * matrixHeight];

            for (int i = 0; i < matrixHeight; ++i) {
                for (int j = 0; j < matrixWidth; ++j) {
                    // Rows are laid out one after another at index i times matrixWidth plus j,
                    // matching the stride given to setPixels. Set modules get one fixed ARGB value
                    // and clear modules another.
                    if (matrix.get(j, i)) {
                        pixels[i * matrixWidth + j] = -16777216;
                    } else {
                        pixels[i * matrixWidth + j] = -1;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

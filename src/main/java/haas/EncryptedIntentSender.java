/*
 * Compresses a string taken from a PayloadHolder, encrypts it, and starts an activity carrying the
 * result. The compression and encryption run on whatever thread executes this task. The result is
 * parked in the holder's cache field, and a runnable posted to MainThreadHandler reads the
 * activity and the cache from the same holder. That runnable launches the intent built by
 * CryptoConfig.buildIntent, and if the launch throws, a message is shown instead.
 */
package haas;

import android.app.Activity;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Deflater;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedIntentSender implements Runnable {
    public final PayloadHolder payload;

    public EncryptedIntentSender(PayloadHolder payloadHolder) {
        this.payload = payloadHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PayloadHolder payloadHolder = this.payload;
        // getBytes uses the platform default charset.
        byte[] bytes = ((String) payloadHolder.key).getBytes();
        Deflater deflater = new Deflater();
        deflater.setInput(bytes);
        deflater.finish();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Drains the compressed output up to 8192 bytes at a time until the deflater reports
        // finished. end then frees the deflater's native resources.
        while (!deflater.finished()) {
            byteArrayOutputStream.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byte[] KEY = CryptoConfig.KEY;
        SecretKeySpec secretKeySpec = new SecretKeySpec(KEY, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec("9fndf73kav9mow4g".getBytes());
        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. If any listed exception occurs, encrypted stays null,
            // and the posted runnable then returns without launching anything.
            cipher.init(1, secretKeySpec, ivParameterSpec);
            encrypted = cipher.doFinal(byteArray);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
        }
        payloadHolder.cache = encrypted;
        MainThreadHandler.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                PayloadHolder payloadHolder2 = EncryptedIntentSender.this.payload;
                Activity activity = (Activity) payloadHolder2.value;
                byte[] encryptedPayload = (byte[]) payloadHolder2.cache;
                if (encryptedPayload == null) {
                    return;
                }
                try {
                    String packageName = activity.getPackageName();
                    // For one specific package name, the target becomes the calling package, or
                    // that same name when the caller is empty. Any other package targets itself.
                    if (packageName != null && packageName.equals("jp.co.weltalin.android.vassist")) {
                        packageName = activity.getCallingPackage();
                        if (TextUtils.isEmpty(packageName)) {
                            packageName = "jp.co.weltalin.android.vassist";
                        }
                    }
                    if (packageName != null) {
                        activity.startActivity(CryptoConfig.buildIntent(packageName, encryptedPayload));
                    } else {
                        activity.startActivity(CryptoConfig.buildIntent("", encryptedPayload));
                    }
                } catch (Exception unused) {
                    try {
                        // If starting the activity fails, a fixed message is shown through
                        // CryptoConfig.showMessage with the app's own package name. A failure
                        // there is ignored too.
                        CryptoConfig.showMessage(activity, "「Google Play」が正常に起動できませんでした。\nお手数をお掛けしますが「Google Play」を起動し、「音声アシスト」をインストールしてください。", activity.getPackageName());
                    } catch (Exception unused2) {
                    }
                }
            }
        });
    }
}

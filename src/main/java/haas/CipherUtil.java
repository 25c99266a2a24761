/*
 * Encrypts strings and byte arrays with AES and RSA, reading text as UTF-8 and writing ciphertext
 * as Base64. The pair from AesCipher.encrypt comes back either as two Base64 strings
 * (encryptToPair, undone by decryptWithKeyIv) or as one Base64 blob with the first part in front
 * (encryptToPacked, undone by decryptPackedPayload). The RSA methods need a SecureStore that is a
 * KeyStoreManager whose initialize has already run, and they use the entry under its fixed alias.
 * Failures inside them go through KeyStoreManager.handleError, which may delete the key and always
 * throws.
 */
package haas;

import android.util.Base64;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import jp.co.weltalin.yconnect.data.cipher.AesCipher;
import jp.co.weltalin.yconnect.security.keystore.YConnectSecureException;

/**
 * 暗号化ユーティリティクラス.
 */
public final class CipherUtil {

	// 暗号化結果のペア（keyPart=キー部, dataPart=データ部）
	public static final class EncryptedPair {
		/** キー部 */
		public String keyPart;
		/** データ部 */
		public String dataPart;
	}

	/**
	 * Every string-to-byte conversion here uses this charset, so encrypting and decrypting read
	 * text the same way.
	 */
	public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

	/**
	 * 文字列を暗号化する
	 * @param data 暗号化対象
	 * @param key 暗号化鍵
	 * @return キー部とデータ部(Base64形式)
	 */
	public static EncryptedPair encryptToPair(String data, byte[] key) {
		byte[] rawData = data.getBytes(UTF8_CHARSET);
		Pair<byte[], byte[]> pair = AesCipher.encrypt(key, rawData);

		EncryptedPair result = new EncryptedPair();
		// Base64.DEFAULT output contains line breaks, which the DEFAULT decoding in the decrypt
		// methods skips.
		result.keyPart = Base64.encodeToString(pair.first, Base64.DEFAULT);
		result.dataPart = Base64.encodeToString(pair.second, Base64.DEFAULT);
		return result;
	}

	/**
	 * 文字列を暗号化する. [キー部＋データ部]の配置で返す
	 * @param data 暗号化対象
	 * @param key 暗号化鍵
	 * @return Base64形式で返す. keyPartとdataPartを結合
	 */
	public static String encryptToPacked(String data, byte[] key) {
		byte[] rawData = data.getBytes(UTF8_CHARSET);
		Pair<byte[], byte[]> pair = AesCipher.encrypt(key, rawData);

		byte[] iv = pair.first;
		byte[] dataPart = pair.second;

		// The packed layout is the first part followed by the data part, so a 16-byte first part
		// and 32 bytes of data give a 48-byte array.
		byte[] packed = new byte[iv.length + dataPart.length];
        System.arraycopy(iv, 0, packed, 0, iv.length);
        System.arraycopy(dataPart, 0, packed, iv.length, dataPart.length);

		byte[] encoded = Base64.encode(packed, Base64.DEFAULT);
		// encode returns ASCII Base64 bytes, so reading them as UTF-8 gives the same text.
		return new String(encoded, UTF8_CHARSET);
	}

	/**
	 * 暗号化された文字列を復号する
	 * @param dataPart 暗号化対象
	 * @param keyPart キー(Base64形式)
	 * @param key 暗号化鍵
	 * @return 復号化された文字列
	 */
	public static String decryptWithKeyIv(String dataPart, String keyPart, byte[] key) throws BadPaddingException {
		byte[] keyPart2 = Base64.decode(keyPart, Base64.DEFAULT);
		byte[] dataPart2 = Base64.decode(dataPart, Base64.DEFAULT);

		// The decoded keyPart goes in as the pair's first element, the same position that
		// encryptToPair took it from.
		byte[] rawData = AesCipher.decrypt(key, new Pair<>(keyPart2, dataPart2));
		return new String(rawData, UTF8_CHARSET);
	}
	
	/**
	 * 暗号化された文字列を復号する
	 * @param packedPayload 暗号化対象(キー部＋データ部)
	 * @param key 暗号化鍵
	 * @return 復号化された文字列
	 */
	public static String decryptPackedPayload(String packedPayload, byte[] key) throws BadPaddingException {
		byte[] packed = Base64.decode(packedPayload.getBytes(), Base64.DEFAULT);

		// The split point is the cipher's block size. With a block size of 16, a 48-byte packed
		// array gives 16 bytes of first part and 32 bytes of data. A payload shorter than the
		// block size makes the data length negative, and the allocation below throws.
		int ivBlockSize = AesCipher.getBlockSize();
		byte[] iv = new byte[ivBlockSize];
		byte[] dataPart  = new byte[packed.length - ivBlockSize];
		
        System.arraycopy(packed, 0, iv, 0, ivBlockSize);
        System.arraycopy(packed, ivBlockSize, dataPart, 0, dataPart.length);

		byte[] rawData = AesCipher.decrypt(key, new Pair<>(iv, dataPart));
		return new String(rawData, UTF8_CHARSET);
	}

	/**
	 * RSA公開鍵で暗号化
	 * @param data 暗号化対象
	 * @param secureStore SecureStore
	 * @return Base64形式の暗号化データ
	 */
	public static String encryptRsa(byte[] data, final SecureStore secureStore) throws YConnectSecureException {
		try {
			// If the store is not a KeyStoreManager, this cast throws ClassCastException, and the
			// outer catch passes it on unchanged.
			final KeyStoreManager impl = (KeyStoreManager) secureStore;
			byte[] encrypted = null;

			// KeyStoreManager.initialize sets this flag even when its setup failed, so the check
			// only rejects calls made before initialize.
			if (!impl.initialized.get()) {
				throw new YConnectSecureException("YConnectSecure is not initialized");
			}

			if (data == null) {
				throw new YConnectSecureException("data is null.");
			}

			try {
				KeyStore keyStore = impl.keyStore;
				final Certificate certificate = keyStore.getCertificate("yahoojapanyconnect");
				if (certificate == null) {
					throw new YConnectSecureException("Certificate is not found");
				}

				PublicKey publicKey = certificate.getPublicKey();
				// PKCS#1 v1.5 padding limits the input to the key length in bytes minus 11.
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);

				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
				cipherOutputStream.write(data);

				cipherOutputStream.flush();
				// close finishes the cipher, and RSA emits its output only at that point, so
				// toByteArray has to come after close.
				cipherOutputStream.close();

				encrypted = outputStream.toByteArray();

				// An empty result is raised as an error here, and handleError then wraps it.
				if (encrypted.length == 0) {
					throw new YConnectSecureException("encrypted data is empty");
				}
			} catch (Exception e) {
				// handleError always throws, so the code after this catch runs only when the inner
				// block succeeded and encrypted has been set.
				impl.handleError(e);
			}

			final String encryptedStr = Base64.encodeToString(encrypted, Base64.DEFAULT);
			return encryptedStr;
		} catch (Throwable t) {
			// The original exception is rethrown unchanged and unwrapped, including checked
			// exceptions.
			throw sneakyThrow(t);
		}
	}

	/**
	 * RSA秘密鍵で復号.
	 * @param encryptedData Base64形式で暗号化されたデータ
	 * @param secureStore SecureStore
	 * @return 復号したデータ
	 */
	public static byte[] decryptRsa(String encryptedData, final SecureStore secureStore) throws YConnectSecureException {
		try {
			// Decoding happens before the initialization check, so a null string or malformed
			// Base64 fails here, outside handleError.
			final byte[] encryptedDataByte = Base64.decode(encryptedData.getBytes(), Base64.DEFAULT);
			final KeyStoreManager impl = (KeyStoreManager) secureStore;
			byte[] decrypted = null;

			if (!impl.initialized.get()) {
				throw new YConnectSecureException("YConnectSecure is not initialized");
			}

			if (encryptedDataByte == null) {
				throw new YConnectSecureException("data is null.");
			}

			try {
				KeyStore keyStore = impl.keyStore;
				// The private key is read from the same alias, with a null password.
				PrivateKey privateKey = (PrivateKey) keyStore.getKey("yahoojapanyconnect", null);
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.DECRYPT_MODE, privateKey);

				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				CipherInputStream cipherInputStream = new CipherInputStream(
						new ByteArrayInputStream(encryptedDataByte), cipher);

				byte[] buffer = new byte[8192];
				int len = 0;

				// Copies 8192-byte chunks until read returns -1, so every decrypted byte is
				// collected once the stream has consumed all of its input.
				while ((len = cipherInputStream.read(buffer, 0, buffer.length)) != -1) {
					outputStream.write(buffer, 0, len);
				}
				cipherInputStream.close();

				decrypted = outputStream.toByteArray();

				if (decrypted.length == 0) {
					throw new YConnectSecureException("decrypted data is empty");
				}
			} catch (Exception e) {
				impl.handleError(e);
			}

			return decrypted;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// 検査例外を宣言せずにそのまま再送出する
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic T is erased, so this cast is unchecked and the throw passes any Throwable on as
		// it is. The RuntimeException return type lets callers write throw sneakyThrow(t), so the
		// compiler sees that the branch ends.
		throw (T) thrown;
	}
}

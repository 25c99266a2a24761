package haas;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// ジェネリクス付きのTypeToken
// JSONをリストで取得する処理に利用します。
public final class TroubledContentsTypeToken extends TypeToken<List<? extends TroubledContent>> {
}

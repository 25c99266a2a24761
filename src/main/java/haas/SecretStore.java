/*
 * Preference store with five key-name strings, backed by a private SharedPreferences file. The
 * name-only constructor opens one file per lowercased name and keeps the fixed key names. The
 * other constructor shares a single fixed file among all names and instead appends a name-derived
 * suffix to each key name, which keeps different names apart. clearAll removes six fixed entries
 * from whichever file the instance uses.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecretStore extends EncryptedPreferenceStore {
    public String primaryKey;
    public String secondaryKey;
    public String tertiaryKey;
    public String quaternaryKey;
    public String quinaryKey;
    public String keySuffix;

    public SecretStore(Context context, String name) {
        this.primaryKey = "bd6ef9abb44b3e967a4d47b390af5c1cd34d8956a660b041e3773db78a9e75d6";
        this.secondaryKey = "60db8292c974d59b62cbee30322d820952618b11f713aad560b30669b1dcad3a";
        this.tertiaryKey = "9d9ba333493245abd5fdb28dbfeb1e2d5bce6eca1ddd21097a314295ba44e61c";
        this.quaternaryKey = "e0d2d2afac0065e465784b88d4a47a49d71606e6196f72b565e774328fc6d49d";
        this.quinaryKey = "f713c51b10784570d39c32960d245cf23814a9fd17e82f081361bc09df727530";
        this.keySuffix = "";
        // Names that differ once lowercased get different files, so their entries never mix.
        this.prefs = context.getSharedPreferences("YConnectSecret4" + name.toLowerCase(), Context.MODE_PRIVATE);
    }


    public SecretStore(int version, Context context, String name) {
        this.primaryKey = "bd6ef9abb44b3e967a4d47b390af5c1cd34d8956a660b041e3773db78a9e75d6";
        this.secondaryKey = "60db8292c974d59b62cbee30322d820952618b11f713aad560b30669b1dcad3a";
        this.tertiaryKey = "9d9ba333493245abd5fdb28dbfeb1e2d5bce6eca1ddd21097a314295ba44e61c";
        this.quaternaryKey = "e0d2d2afac0065e465784b88d4a47a49d71606e6196f72b565e774328fc6d49d";
        this.quinaryKey = "f713c51b10784570d39c32960d245cf23814a9fd17e82f081361bc09df727530";
        this.keySuffix = "";
        this.prefs = context.getSharedPreferences("d9e396d683af4a394e2a36d34b930c071eb653395296d6b204e893b76941728", Context.MODE_PRIVATE);
        // The suffix built from name by TextJoiner is appended to all five key names, so each name
        // gets its own keys inside the shared file.
        this.keySuffix = TextJoiner.join("_", name);
        this.primaryKey += this.keySuffix;
        this.secondaryKey += this.keySuffix;
        this.tertiaryKey += this.keySuffix;
        this.quaternaryKey += this.keySuffix;
        this.quinaryKey += this.keySuffix;
    }

    /**
     * Removes the entries in one batch. apply writes to disk asynchronously, but reads through
     * prefs see the removal at once.
     */
    public final void clearAll() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.remove("f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06");
        edit.remove("4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654");
        edit.remove("d0f3f382b3d0f6d3db67b02a71c6cfe5500c1b78bd078d890ed3495ac393273e");
        edit.remove("nonce");
        edit.remove("dd7a946de80abf41797036335be60bf207f3262c6429f4993005d91f174ecf07");
        edit.remove("3df05ba6053db552571d26c662c79f7363a804a352f6e0187c1d9a9382cdbaae");
        edit.apply();
    }

}

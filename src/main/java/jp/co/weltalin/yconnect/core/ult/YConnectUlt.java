package jp.co.weltalin.yconnect.core.ult;

import java.util.HashMap;

/**
 * ULT関連の処理を行うユーティリティクラスです。
 * 
 */
public final class YConnectUlt {

    /**
     * 共通情報を構築します。
     * 
     * @param buttonId
     *            ボタンID
     * @param loginStatus
     *            ログイン中か否か
     * @return 共通情報
     */
    public static HashMap<String, String> buildCommonParams( final String buttonId,
            final boolean loginStatus ) {

        // The anonymous subclass captures no instance because this method is static, so it only
        // needs the serial warning suppressed.
        @SuppressWarnings("serial")
        final HashMap<String, String> map = new HashMap<String, String>() {
            {
                this.put( "service", "yconnect_sdk" );
                this.put( "sdk_ver", "6.11.0" );
                this.put( "enc", "utf-8" );
            }
        };
        // Set after the fixed entries; a null buttonId is stored as a null value.
        map.put( "pagetype", buttonId );

        if ( loginStatus ) {
            map.put( "status", "login" );
        } else {
            map.put( "status", "logout" );
        }

        return map;
    }

    /**
     * The page parameters of a page-view log: the common set for the page type with the login
     * status ("login" or "logout"), the content type and the option type.
     */
    public static HashMap<String, String> createUltParameter( final String loginState, final String pageType,
            final String contentType, final String optionType ) {
        final HashMap<String, String> map = YConnectUlt.buildCommonParams( pageType, "login".equals( loginState ) );
        map.put( "conttype", contentType );
        map.put( "opttype", optionType );
        return map;
    }

    /**
     * actionログ生成メソッド
     * 
     * @param loginStatus
     *            ログイン中か否か
     * @param buttonId
     *            ボタンID
     * @param link
     *            押したリンクID
     * @param done
     *            ゴールID
     * @return アクションログのパラメータ
     */
    public static HashMap buildActionParams( final boolean loginStatus, final String buttonId,
            final String link, final String done ) {

        // Action parameters are the common set plus id_act and id_done, which are put last, so
        // they win if a key ever collides.
        final HashMap<String, String> map = YConnectUlt.buildCommonParams( buttonId, loginStatus );

        map.put( "id_act", link );
        map.put( "id_done", done );

        return map;
    }

}

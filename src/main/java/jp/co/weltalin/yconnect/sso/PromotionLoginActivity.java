/*
 * OneTapLoginActivity variant that differs only in reporting PROMOTION_LOGIN;
 * ShowPromotionViewActivity starts it on a "login" alert.
 */
package jp.co.weltalin.yconnect.sso;

public class PromotionLoginActivity extends OneTapLoginActivity
{
    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.PROMOTION_LOGIN;
    }

}

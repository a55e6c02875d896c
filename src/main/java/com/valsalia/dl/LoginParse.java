package com.valsalia.dl;

import com.valsalia.xhjy.NoticeParse;

/**
 * 登录接口（iPlatMBS/LoginService）的返回解析：Login_indexActivity 读取 commonData 的
 * msg、status 及 attr 中的 parameter_username、parameter_usertokenid、extattr
 */
public class LoginParse extends NoticeParse {
}

package com.hp.autopassj.services.crypto;

/**
 * Runtime exception caught while obtaining the JsafeJCE provider.
 */
public class RSAJSafeException extends RuntimeException  {

}

package com.hp.autopassj.services.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.security.Security;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;

class SecurityProviderTest {

	/** SignatureFactory and CipherFactory keep one instance per thread: ask from a new one. */
	private static <T> T inNewThread(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		new Thread(future).start();
		return future.get();
	}

	@Test
	void defaultProviderIsTheJsafeStandInHandingOnToBouncyCastle() throws Exception {
		assertEquals("JsafeJCE", SecurityProvider.getProvider().getName());
		assertEquals("BC", inNewThread(() -> SignatureFactory.getSignature().getProvider().getName()));
		assertEquals("BC", inNewThread(() -> CipherFactory.getCipher().getProvider().getName()));
	}

	@Test
	void withoutTheDefaultTheChosenProviderIsUsed() throws Exception {
		SecurityProvider.setDefaultProvider(false);
		try {
			SecurityProvider.setCryptoProvider(Security.getProvider("SunRsaSign"));
			assertEquals("SunRsaSign", inNewThread(() -> SignatureFactory.getSignature().getProvider().getName()));
			SecurityProvider.setCryptoProvider(Security.getProvider("SunJCE"));
			assertEquals("SunJCE", inNewThread(() -> CipherFactory.getCipher().getProvider().getName()));
			SecurityProvider.setCryptoProvider(null);
			assertNull(SecurityProvider.getProvider());
			assertNotNull(inNewThread(SignatureFactory::getSignature));
		} finally {
			SecurityProvider.setDefaultProvider(true);
		}
	}
}

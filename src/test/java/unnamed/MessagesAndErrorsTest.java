package unnamed;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.common.util.CryptoNullUtils;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.cp.CommProtocolHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class MessagesAndErrorsTest {

	@Test
	void bundleIsFoundThroughTheParentPackage() {
		MessageBundle root = BundleRegistry.getBundle("com.hp.autopassj", Locale.ROOT);
		assertNotNull(root);
		assertSame(root, BundleRegistry.getBundle("com.hp.autopassj.no.such.pkg", Locale.ROOT));
		assertNotNull(BundleRegistry.getBundle(CommProtocolHelper.class.getPackage()));
		assertThrows(MissingResourceException.class, () -> BundleRegistry.getBundle("no.such.pkg", Locale.ROOT));
	}

	@Test
	void messageBundleFormatsItsMessages() {
		MessageBundle messages = new MessageBundle(new ListResourceBundle() {
			@Override
			protected Object[][] getContents() {
				return new Object[][] { { "pair", "{0} and {1}" } };
			}
		});
		assertEquals("a and b", messages.format("pair", "a", "b"));
		assertEquals("", messages.getString("missing"));
		assertThrows(IllegalArgumentException.class, () -> new MessageBundle((java.util.ResourceBundle) null));
	}

	@Test
	void checkForValueRefusesNull() {
		assertThrows(IllegalArgumentException.class, () -> CryptoNullUtils.checkForValue(null, "name"));
		assertDoesNotThrow(() -> CryptoNullUtils.checkForValue("value", "name"));
	}

	@Test
	void exceptionShowsItsCodeAndMessage() {
		String text = new CryptoInputException(7006, "bad input").toString();
		assertTrue(text.contains("7006") && text.contains("bad input"), text);
	}

	@Test
	void loggerWrapperWritesThroughCommonsLogging() {
		List<LogRecord> records = new ArrayList<>();
		Logger.getLogger("test.wrapper").addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				records.add(record);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		LoggerWrapper logger = LoggerWrapper.create("test.wrapper");
		logger.error("category", "message");
		logger.warn("category", "warning");

		assertEquals(List.of(Level.SEVERE, Level.WARNING), records.stream().map(LogRecord::getLevel).toList());
		String message = records.get(0).getMessage();
		assertTrue(message.startsWith("test.wrapper") && message.contains("category") && message.endsWith("message"), message);
	}

	@Test
	void resultSplitIsItsOwnInverse() {
		assertEquals("plain text", Result.split(Result.split("plain text", 42), 42));
	}
}

/*
 * Checks that the test context's current database holds exactly as many tables as schema.sql
 * creates.
 */
package com.galvenix.repufact;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.util.StreamUtils;

public class ContextTest extends JobTestBase {

	@Test
	public void startsWithEveryTableOfTheSchema() throws Exception {
		String schema = StreamUtils.copyToString(new ClassPathResource("schema.sql").getInputStream(),
				StandardCharsets.UTF_8);
		// Splitting on the marker gives one piece more than it occurs: two CREATE statements yield
		// three pieces, so two tables.
		int tables = schema.split("CREATE TABLE IF NOT EXISTS").length - 1;
		assertEquals(Integer.valueOf(tables), jdbcTemplate.queryForObject(
				"SELECT COUNT(*) FROM information_schema.TABLES WHERE TABLE_SCHEMA = DATABASE()", Integer.class));
	}
}

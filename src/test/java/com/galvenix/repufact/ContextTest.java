package com.galvenix.repufact;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = AppConfig.class)
public class ContextTest {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	public void startsOnTheRepufactDatabase() {
		assertEquals("repufact", jdbcTemplate.queryForObject("SELECT DATABASE()", String.class));
	}
}

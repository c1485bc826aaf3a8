/*
 * Spring configuration that turns the keys of ghnmodel.properties into the application's
 * infrastructure beans. One data source is built from the jdbc.* keys, and it is the same instance
 * that the JDBC templates, the transaction manager and the schema initializer receive. Because the
 * transaction manager and the templates share it, template calls made inside a transactional
 * method use that method's connection. The class also switches on annotation-driven caching, async
 * execution and transactions. It supplies a cache manager and a key generator, and builds the mail
 * sender from the mail.* keys.
 */
package com.galvenix.repufact;

import java.util.Properties;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CachingConfigurerSupport;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleKey;
import org.springframework.cache.interceptor.SimpleKeyGenerator;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.DataSourceInitializer;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * The application's Spring configuration: the data source on MariaDB with its schema, the JDBC
 * templates, transactions, the message bundles, the caches and the mail sender.
 */
@Configuration
@ComponentScan("com.galvenix.repufact")
@PropertySource("classpath:ghnmodel.properties")
@EnableCaching
@EnableAsync
@EnableTransactionManagement
public class AppConfig extends CachingConfigurerSupport {

	/**
	 * Used only to log the database URL once the data source is built.
	 */
	private static final Logger logger = Logger.getLogger(AppConfig.class);

	@Bean
	public DataSource dataSource(Environment env) {
		// DriverManagerDataSource opens a new physical connection on every getConnection call;
		// there is no pool. A missing key comes back as null from the Environment.
		DriverManagerDataSource dataSource = new DriverManagerDataSource(env.getProperty("jdbc.url"),
				env.getProperty("jdbc.username"), env.getProperty("jdbc.password"));
		dataSource.setDriverClassName(env.getProperty("jdbc.driverClassName"));
		// Only the URL is logged; the username and password are not.
		logger.info("Database: " + env.getProperty("jdbc.url"));
		return dataSource;
	}

	/**
	 * The initializer runs schema.sql when the context starts, on every start. Its statements
	 * therefore meet a database that may already hold the tables, and by default a failing
	 * statement aborts startup.
	 */
	@Bean
	public DataSourceInitializer dataSourceInitializer(DataSource dataSource) {
		DataSourceInitializer initializer = new DataSourceInitializer();
		initializer.setDataSource(dataSource);
		initializer.setDatabasePopulator(new ResourceDatabasePopulator(new ClassPathResource("schema.sql")));
		return initializer;
	}

	@Bean
	public JdbcTemplate jdbcTemplate(DataSource dataSource) {
		return new JdbcTemplate(dataSource);
	}

	@Bean
	public NamedParameterJdbcTemplate namedParameterJdbcTemplate(DataSource dataSource) {
		return new NamedParameterJdbcTemplate(dataSource);
	}

	@Bean
	public PlatformTransactionManager transactionManager(DataSource dataSource) {
		// Built on the same data source the templates use; with a different instance, template
		// calls would run outside the transaction.
		return new DataSourceTransactionManager(dataSource);
	}

	@Bean
	public MessageSource messageSource() {
		ResourceBundleMessageSource messageSource = new ResourceBundleMessageSource();
		// Basenames are searched in this order and the first bundle that has a key wins, so a key
		// repeated in a later bundle is shadowed.
		messageSource.setBasenames("messages", "customExceptionMessages", "config", "mozenda", "directreviewreply",
				"replytoreview");
		messageSource.setDefaultEncoding("UTF-8");
		return messageSource;
	}

	/** The caches the annotations name, made as they are first used. */
	@Bean
	@Override
	public CacheManager cacheManager() {
		// With no names given, a cache is created the first time an annotation names it. Entries
		// are held in memory until they are evicted explicitly.
		return new ConcurrentMapCacheManager();
	}

	/** Keys name the method too: cached methods of one cache often take the same arguments. */
	@Override
	public KeyGenerator keyGenerator() {
		// SimpleKeyGenerator alone gives Foo.bar(5) and Foo.baz(5) the same key, 5; here they get
		// SimpleKey("...Foo","bar",5) and SimpleKey("...Foo","baz",5), so they cannot collide in a
		// shared cache.
		return (target, method, params) -> new SimpleKey(method.getDeclaringClass().getName(), method.getName(),
				SimpleKeyGenerator.generateKey(params));
	}

	@Bean
	public JavaMailSenderImpl mailSender(Environment env) {
		JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
		mailSender.setHost(env.getProperty("mail.host"));
		// mail.port is converted to Integer and unboxed for setPort, so the key must be present.
		mailSender.setPort(env.getProperty("mail.port", Integer.class));
		Properties properties = new Properties();
		// Properties.setProperty rejects a null value, so mail.smtp.from must be set; JavaMail
		// uses it as the envelope sender.
		properties.setProperty("mail.smtp.from", env.getProperty("mail.smtp.from"));
		mailSender.setJavaMailProperties(properties);
		return mailSender;
	}
}

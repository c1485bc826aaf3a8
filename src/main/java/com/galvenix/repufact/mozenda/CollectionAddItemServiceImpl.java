/*
 * Builds an ItemList XML document from organization-to-source mappings, writes it to a timestamped
 * file, then uploads that file by HTTP POST and returns the parsed reply. The endpoint and the
 * directory both come from the "mozenda" message bundle. The string is parsed and re-serialized
 * through DOM before upload, so malformed XML stops the request. Runtime failures are logged and
 * an empty response is returned.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.OrganizationSourceMapping;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.FileSystemResource;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@Service
public class CollectionAddItemServiceImpl implements CollectionAddItemService {

	private static final Logger logger = LoggerFactory
			.getLogger(CollectionAddItemServiceImpl.class);

	@Override
	public CollectionAddItemResponse collectionAddItem(
			List<OrganizationSourceMapping> organizationSourceMapping,
			int collectionId) {

		// Returned unchanged when anything below fails, so callers then see a null Result and
		// ItemID 0.
		CollectionAddItemResponse collectionAddItemResponse = new CollectionAddItemResponse();

		long timeInMiliSecond = System.currentTimeMillis();
		// The millisecond timestamp separates repeated uploads for one collection, e.g. id 42 at
		// 12345 ms gives "42-Collection-12345.xml".
		String fileName = collectionId + "-Collection-" + timeInMiliSecond
				+ ".xml";
		logger.debug("collection add item response fileName" + fileName);
		System.out.println("fileName" + fileName);

		// Base endpoint text from the bundle; the collection id is appended to it below to form
		// the POST target.
		String collectionAddItem = MessageBundleUtil.getMessageResourceString(
				"mozenda", "collection.addItem", null, Locale.ENGLISH);
		try {

			// The bundle pattern receives the user's home directory as its first argument.
			String path = MessageBundleUtil.getMessageResourceString("mozenda",
					"add.collection.item.path",
					new Object[] { System.getProperty("user.home") },
					Locale.ENGLISH);

			logger.debug("collection add item response filePath" + path);

			collectionAddItem = collectionAddItem + collectionId;

			String xml = "<ItemList>";

			for (OrganizationSourceMapping mapping : organizationSourceMapping) {

				// Mappings without link text are logged and left out, so an empty or fully
				// unlinked list yields just "<ItemList></ItemList>".
				if (StringUtils.hasText(mapping.getOrganizationSourceLink())) {
					// Each kept mapping becomes one Item holding its OrganizationId and its link
					// under Hotels.
					xml = xml + "<Item>";

                    xml = xml + "<OrganizationId>" + mapping.getOrganizationId()
                            + "</OrganizationId>";

					xml = xml + "<Hotels>"
							+ mapping.getOrganizationSourceLink() + "</Hotels>";

					xml = xml + "</Item>";
				} else {
					logger.error("organization source url link mapping not found"
							+ mapping.getOrganizationId());
				}
			}

			xml = xml + "</ItemList>";

			File dir = new File(path);

            // mkdir creates only the final directory level of the path.
            if (!dir.exists()) {
                dir.mkdir();
            }

			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder;

				builder = factory.newDocumentBuilder();

				System.out.println(xml);
				// source links may contain raw ampersands that break parsing
				xml = xml.replace("&", "&amp;");
				// Parsing checks that the string is well-formed XML; a SAXException here ends the
				// call before any upload.
				Document document = builder
						.parse(new InputSource(new StringReader(xml)));

				// A default identity transformer writes the parsed document unchanged to the file
				// named above.
				Transformer transformer = TransformerFactory.newInstance()
						.newTransformer();
				Result output = new StreamResult(new File(path + "/" + fileName));
				DOMSource input = new DOMSource(document);

				transformer.transform(input, output);
			} catch (IOException e) {
				// Checked parse and write failures are wrapped as IllegalStateException, which the
				// outer catch logs.
				throw new IllegalStateException("collection add item xml file could not be written", e);
			} catch (ParserConfigurationException e) {
				throw new IllegalStateException("collection add item xml file could not be written", e);
			} catch (SAXException e) {
				throw new IllegalStateException("collection add item xml file could not be written", e);
			} catch (TransformerConfigurationException e) {
				throw new IllegalStateException("collection add item xml file could not be written", e);
			} catch (TransformerFactoryConfigurationError e) {
				throw new IllegalStateException("collection add item xml file could not be written", e);
			} catch (TransformerException e) {
				throw new IllegalStateException("collection add item xml file could not be written", e);
			} catch (RuntimeException e) {
				throw e;
			}

			RestTemplate restTemplate = new RestTemplate();

			MultiValueMap<String, Object> map = new LinkedMultiValueMap<String, Object>();
			// The map is sent as multipart form data: a Content-Type part plus the saved file as
			// the "file" part.
			map.add("Content-Type", "application/xml");
			map.add("file", new FileSystemResource(new File(path + "/"
					+ fileName)));

			// The reply body replaces the empty response, read through its JAXB root-element
			// mapping.
			collectionAddItemResponse = restTemplate.postForObject(collectionAddItem, map,
					CollectionAddItemResponse.class);

		} catch (RuntimeException e) {
            // Catches every RuntimeException, including the wrapped ones above, so this method
            // does not pass them to its caller.
            logger.error("collection add item response file upload error"
                    + e.getMessage());
            e.printStackTrace();
        }

		return collectionAddItemResponse;
	}
}

/*
 * Checks that the Spring context holds a bean for each service interface in com.brivitra.service,
 * and that the database answers a query.
 */
package com.brivitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class ApplicationContextTest extends ContextTest {

    @Test
    public void contextHoldsABeanForEveryServiceInterface() throws Exception {
        // The pattern also matches this package's test classes; they are skipped below because
        // they are not interfaces.
        Resource[] classes = new PathMatchingResourcePatternResolver().getResources("classpath*:com/brivitra/service/*.class");
        int interfaces = 0;
        for (Resource resource : classes) {
            String name = resource.getFilename().replace(".class", "");
            Class<?> type = Class.forName("com.brivitra.service." + name);
            if (type.isInterface()) {
                assertNotNull(name, context.getBean(type));
                interfaces++;
            }
        }
        // The count must match the service interfaces in the package; adding or removing one means
        // changing it here.
        assertEquals(18, interfaces);
        // SELECT 1 shows the data source reaches the database.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT 1", Integer.class));
    }
}

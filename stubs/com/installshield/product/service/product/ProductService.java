/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.product.service.product;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The product service. It records the product bean properties that are set and reports them in
 * the product summary.
 */
public class ProductService {

    private final WizardServices services;
    private final Map<String, Object> beanProperties = new TreeMap<>();

    /**
     * @param services the services whose $P(displayName) names the product in the summary
     */
    public ProductService(WizardServices services) {
        this.services = services;
    }

    /**
     * Records a property of a product bean.
     * @param productXml the product definition, e.g. "/product.xml"
     * @param beanId the bean id, or null for the root product bean
     * @param property the property name, e.g. "active"
     * @param value the value
     * @throws ServiceException if no product definition or property is given
     */
    public synchronized void setProductBeanProperty(String productXml, String beanId, String property, Object value)
            throws ServiceException {
        if (productXml == null || property == null) {
            throw new ServiceException("product definition and property name are required");
        }
        beanProperties.put(key(productXml, beanId, property), value);
    }

    /**
     * @param productXml the product definition
     * @param beanId the bean id, or null for the root product bean
     * @param property the property name
     * @return the value last recorded, or null
     */
    public synchronized Object getProductBeanProperty(String productXml, String beanId, String property) {
        return beanProperties.get(key(productXml, beanId, property));
    }

    /**
     * Builds the product summary: the product name and the recorded bean properties of the
     * product definition.
     * @param productXml the product definition, e.g. "/product.xml"
     * @param level the level of detail; not used
     * @param format "html" for HTML text, anything else for plain text
     * @return properties with the summary text under "summary.msg"
     * @throws ServiceException never here; callers handle it
     */
    public synchronized Properties getProductSummary(String productXml, int level, String format)
            throws ServiceException {
        boolean html = "html".equalsIgnoreCase(format);
        String br = html ? "<br>" : System.lineSeparator();
        StringBuilder sb = new StringBuilder();
        sb.append(services.resolveString("$P(displayName)")).append(br);
        String prefix = productXml + "|";
        for (Map.Entry<String, Object> e : beanProperties.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                sb.append(e.getKey().substring(prefix.length()).replace('|', '.'))
                        .append(" = ").append(e.getValue()).append(br);
            }
        }
        Properties summary = new Properties();
        summary.setProperty("summary.msg", html ? "<html><body>" + sb + "</body></html>" : sb.toString());
        return summary;
    }

    private static String key(String productXml, String beanId, String property) {
        return productXml + "|" + (beanId == null ? "" : beanId) + "|" + property;
    }
}

// Stand-in for the host deployment server's framework: marshals a JAXB root element to XML text.
package com.jalvilia.rapiddeploy.utilities.xml;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.StringWriter;

public final class ObjectToXMLFileWriter {

    private ObjectToXMLFileWriter() {
    }

    public static String objectToXml(Object object, boolean formatted) {
        try {
            Marshaller marshaller = JAXBContext.newInstance(object.getClass()).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, formatted);
            StringWriter xml = new StringWriter();
            marshaller.marshal(object, xml);
            return xml.toString();
        } catch (JAXBException e) {
            throw new IllegalStateException("Could not marshal " + object.getClass().getName(), e);
        }
    }
}

/*
 * Collects country entries from XML through SAX callbacks. A "countries" start tag creates the
 * list with a leading placeholder entry, each "country" start tag builds an entry from its code
 * and name attributes, and the matching end tag appends it. getClist returns the list, or null if
 * no "countries" tag was seen.
 */
package pojo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import parsers.Country;

public class XmlHandler extends DefaultHandler{
    String currentValue = null;
    ArrayList<Country> country;
    Country c;
    Boolean currentElement = false;
    
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        currentElement = true;
        if (localName.equalsIgnoreCase("countries")) {
            //create a new ArrayList
            country = new ArrayList<Country>();
            c=new Country();
            c.setCountryCode("CC");
            c.setCountryName("Select Country Code");
            country.add(c);
            c=null;
        }
        if (localName.equalsIgnoreCase("country")) {
            //create a new object 
        	c =new Country();
            //extract the code and name attributes

            c.setCountryCode(attributes.getValue("code"));
            c.setCountryName(attributes.getValue("name"));
            
           
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        //if end tag is </country> then add the object to arraylist
        if (localName.equalsIgnoreCase("country")) {
            country.add(c);
            c=null;
       }

   }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (currentElement) {
            // Only the first text chunk after each start tag is kept, because the flag is cleared
            // here.
            currentValue = new String(ch, start, length);
            currentElement = false;
        }
    }

    public ArrayList<Country> getClist() {

        //return the arraylist of countries
        return country;

    }

}

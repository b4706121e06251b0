/*
 * Builds a weather record from SAX events. A "current" start tag fills one current-conditions
 * object from its attributes. Each "forecast" start tag fills a forecast object, and its end tag
 * appends that object to a shared list. The "weather" end tag attaches both the current conditions
 * and the list to the weather object that getWeather returns. Values are read only from tag
 * attributes.
 */
package parsers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pojo.POJO_Weather_Current_Conditions;
import pojo.POJO_Weather_Forecast_Conditions;
import pojo.POJO_Weather_Info;

public class WeatherHandler extends DefaultHandler{

     /**
      * Forecasts accumulate here for the handler's whole life and are not cleared, so a second
      * parse with the same handler appends to the first document's list.
      */
     ArrayList<POJO_Weather_Forecast_Conditions> forecasts = new ArrayList<POJO_Weather_Forecast_Conditions>();
     private POJO_Weather_Info weather; 
     private StringBuilder content;
     private POJO_Weather_Current_Conditions current_Conditions;
     private POJO_Weather_Forecast_Conditions forecast_Conditions;

        public WeatherHandler() {
        	content = new StringBuilder();
        }
         
        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes atts) throws SAXException {
        	content = new StringBuilder();
        	// A fresh weather object is created at every start tag. The "weather" end tag should
        	// therefore close after all forecasts, or the results set at that end tag are lost to
        	// a later replacement.
        	weather=new POJO_Weather_Info();
            // Start tags match case-insensitively, while the "current" and "forecast" end tags in
            // endElement match case-sensitively.
            if (localName.equalsIgnoreCase("current"))
            {
                current_Conditions = new POJO_Weather_Current_Conditions();
                current_Conditions.setTemprature(atts.getValue("temperature"));
                current_Conditions.setCurr_Condition(atts.getValue("skytext"));
                // Humidity, wind and date are stored as labelled display strings, e.g. a humidity
                // attribute of 70 becomes "Humidity : 70%".
                current_Conditions.setHumidity("Humidity : "+atts.getValue("humidity")+"%");
                current_Conditions.setWind_condition("Wind: W at "+atts.getValue("winddisplay"));
                current_Conditions.setDate("Date:"+atts.getValue("date"));
            }
            else
            if (localName.equalsIgnoreCase("forecast"))
            {
                forecast_Conditions =new  POJO_Weather_Forecast_Conditions();
                forecast_Conditions.setDay_of_week(atts.getValue("day"));
                forecast_Conditions.setFore_condition(atts.getValue("skytextday"));
                forecast_Conditions.setMin(atts.getValue("low"));
                forecast_Conditions.setMax(atts.getValue("high"));
                
            }

        }
         
        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
        	if (localName.equals("current"))
        	 {
        	 }
        	 else
        	if (localName.equals("forecast"))
        	 {
        		 // Adds the object built at the latest forecast start tag, so the start and end
        		 // tags must pair up; without a prior start tag this adds null.
        		 forecasts.add(forecast_Conditions);
             }
        	else
        		if (localName.equalsIgnoreCase("weather"))
        	 {
        	     weather.setCurrent_conditions(current_Conditions);
        		 weather.setForecast_conditions(forecasts);
        	 }

                
        }
        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
        	content.append(ch, start, length); 
        }
        @Override
        public void endDocument() throws SAXException {
        	
        }
     
    public POJO_Weather_Info getWeather() {
    	return weather;
    }
}

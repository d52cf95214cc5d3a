package com.ixsanor.gus.application.commons;

import com.ixsanor.gus.application.view.ApplicationApp;

import java.rmi.RemoteException;

import javax.swing.JOptionPane;
import javax.xml.rpc.Stub;

import pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError;
import pl.com.elneren.gus.ps.blc.service.WyslanieFormularzaServicePortType_Stub;
import pl.com.elneren.gus.ps.blc.service.WyslanieFormularzaService_Impl;

public class StaticStubClient {

    public static boolean TRUE = true;
    public static boolean FALSE = false;

    public static boolean succeeded = false;
    public static String reason = null;

    private static final String DEFAULT_MSG_FACTORY =
            "com.sun.xml.messaging.saaj.soap.ver1_1.SOAPMessageFactory1_1Impl";

    String namespace = "http://service.blc.ps.gus.elneren.com.pl";

    String serviceName = "WyslanieFormularzaService";

    String portName = "WyslanieFormularzaServiceHttpPort";
    String serviceAddress = null;
    String testServiceAddress = ApplicationApp.getApplicationView().resourceMap.getString("TestServiceAddress");

    boolean isTest = false;

    Stub staticStub = null;
    WyslanieFormularzaService_Impl myService = null;
    WyslanieFormularzaServicePortType_Stub myStaticProxy = null;

    ArrayOfWalidacjaError response = null;

    SSLService service = null;

    public ArrayOfWalidacjaError sendReport(String tresc, String regon, String address) {

        isTest = false;

        if(address != null){
            serviceAddress = address;
            if(!serviceAddress.startsWith("https")) this.isTest = true;
        }else{
            serviceAddress = testServiceAddress;
            this.isTest = true;
        }

       System.setProperty("javax.xml.soap.MessageFactory", DEFAULT_MSG_FACTORY);

       myService = new WyslanieFormularzaService_Impl();

       staticStub = (Stub) myService.getWyslanieFormularzaServiceHttpPort();

       staticStub._setProperty("javax.xml.rpc.service.endpoint.address", serviceAddress);

       staticStub._setProperty("javax.xml.rpc.security.auth.username", 
                ApplicationApp.getApplicationView().setUsername);
       staticStub._setProperty("javax.xml.rpc.security.auth.password", 
                ApplicationApp.getApplicationView().setPassword);
       
        myStaticProxy = (WyslanieFormularzaServicePortType_Stub) staticStub;
        // obsługa certyfikatu - pobieranie i instalowanie
        if(!isTest && !ApplicationApp.getApplicationView().certificateInstalled) {           
 
            service = new SSLService();
     
            Boolean serviceStarted = service.startSSLService();
            if(!serviceStarted) {            
                javax.swing.JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(),
                                                   "<HTML><B>Nie udało się ustanowić połączenia SSL z serwerem GUS</B>",
                                                   "Błąd połączenia SSL", JOptionPane.ERROR_MESSAGE);
                succeeded = false;
                reason = service.resultMessage;
                return response;
            }
            ApplicationApp.getApplicationView().certificateInstalled = true;
        }

        try{
            response = myStaticProxy.walidujIZapiszSprawozdanie1(tresc,regon,TRUE);
        }catch (RemoteException ex) {
            succeeded = false;
            reason = ex.getMessage();
            return response;            
        }
        succeeded = true;
        reason = null;

        return response;
   }
}

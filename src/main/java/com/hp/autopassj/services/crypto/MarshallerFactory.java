/*
 * Supplies JAXB Marshallers for HPLicenseType, RawLicenseType and LicenseList, one per thread per
 * type, because each ThreadLocal builds its own marshaller the first time a thread asks for it.
 * Construction errors are not thrown from initialValue. Instead they are stored in the shared
 * marshallerException field, and that thread's ThreadLocal keeps null. Each getter first calls
 * get, which may trigger construction, and then throws the stored exception if there is one.
 * cleanUP drops the current thread's marshallers so that later calls build new ones.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.hplicense.HPLicenseType;
import com.hp.autopassj.core.hplicense.LicenseList;
import com.hp.autopassj.core.hplicense.RawLicenseType;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * This class generates Marshaller objects for JAXB-annotated classes. 
 *
 */
public class MarshallerFactory {
    
    /**
     * The null returned after a failure is kept as this thread's value, so later get calls on the
     * same thread return null without trying construction again.
     */
    private static ThreadLocal<Marshaller> hpLicenseMarshaller = 
            new ThreadLocal<Marshaller> () {
        @Override
        public Marshaller initialValue() {
            Marshaller marshaller = null;
            try {
                marshaller = JAXBContext.newInstance(HPLicenseType.class).createMarshaller();
                marshaller.setProperty(Result.split("#+3.c( \"<3' 02y7,.+))", 73), true);
            }
            catch (JAXBException e) {
                marshallerException = e;
            }
            return marshaller;
        } };
        
    /**
     * Built the same way as the HPLicenseType marshaller above, but bound to RawLicenseType, and
     * its failures go into the same shared field.
     */
    private static ThreadLocal<Marshaller> rawLicenseMarshaller =
            new ThreadLocal<Marshaller> () {
        @Override
        public Marshaller initialValue() {
            Marshaller marshaller = null;
            try {
                marshaller = JAXBContext.newInstance(RawLicenseType.class).createMarshaller();
                marshaller.setProperty(Result.split("og\u007fj'ld~`o{dtv={`bgmm", 37), true);
            }
            catch (JAXBException e) {
                marshallerException = e;
            }
            return marshaller;
        } };
        
    private static ThreadLocal<Marshaller> licenseListMarshaller =
            new ThreadLocal<Marshaller> () {
        @Override
        public Marshaller initialValue() {
            Marshaller marshaller = null;
            try {
                marshaller = JAXBContext.newInstance(LicenseList.class).createMarshaller();
                marshaller.setProperty(Result.split("nd~e&oeyalz{uu<|aafbl", 4), true);
            }
            catch (JAXBException e) {
                marshallerException = e;
            }
            return marshaller;
        } };
    
    /**
     * Shared by all three ThreadLocals and all threads; nothing in this class sets it back to
     * null, so after any one construction failure every getter throws on every thread.
     */
    private static JAXBException marshallerException = null;
    
    /**
     * Creates, initializes and returns a Marshaller to use for converting
     * an HPLicenseType to XML. 
     */
    public static Marshaller getHPLicenseMarshaller() throws JAXBException {
        // get must run before the check: on a thread's first call it runs initialValue, which may
        // set marshallerException.
        Marshaller marshaller = hpLicenseMarshaller.get();
        if (marshallerException != null) {
            throw marshallerException;
        }
        return marshaller;
    }
    
    /**
     * Creates, initializes and returns a Marshaller to use for converting
     * an RawLicenseType to XML. 
     */
    public static Marshaller getRawLicenseMarshaller() throws JAXBException {
        Marshaller marshaller = rawLicenseMarshaller.get();
        if (marshallerException != null) {
            throw marshallerException;
        }
        return marshaller;
    }
    
    /**
     * Returns a Marshaller appropriate for converting a LicenseList to XML.
     */
    public static Marshaller getLicenseListMarshaller() throws JAXBException {
        Marshaller marshaller = licenseListMarshaller.get();
        if (marshallerException != null) {
            throw marshallerException;
        }
        return marshaller;
    }
    
    public static void cleanUP() {
        // get here builds a marshaller if this thread had none yet, and remove then discards it; a
        // null value left by a failed build is not removed.
        if(hpLicenseMarshaller.get() != null){ 
            hpLicenseMarshaller.remove();
        }
        if(rawLicenseMarshaller.get() != null){
            rawLicenseMarshaller.remove();
        }
        if(licenseListMarshaller.get() != null){
            licenseListMarshaller.remove();
        }
    }
}

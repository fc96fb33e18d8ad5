package es.bralera.redose.persistence.intf;

/**
 * Remote home of the VersionCustodiaFacade session bean; the EJB container implements it.
 */
public interface VersionCustodiaFacadeHome extends javax.ejb.EJBHome
{
}

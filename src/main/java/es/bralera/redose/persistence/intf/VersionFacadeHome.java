package es.bralera.redose.persistence.intf;

/**
 * Remote home of the VersionFacade session bean; the EJB container implements it.
 */
public interface VersionFacadeHome extends javax.ejb.EJBHome
{
}

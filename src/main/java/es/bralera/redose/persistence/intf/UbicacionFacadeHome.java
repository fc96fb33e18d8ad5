package es.bralera.redose.persistence.intf;

/**
 * Remote home of the UbicacionFacade session bean; the EJB container implements it.
 */
public interface UbicacionFacadeHome extends javax.ejb.EJBHome
{
}

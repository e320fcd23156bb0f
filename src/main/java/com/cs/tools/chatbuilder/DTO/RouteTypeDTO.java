/*
 * Pairs a skill title with a route type id, both given to the constructor.
 */
package com.cs.tools.chatbuilder.DTO;

public class RouteTypeDTO {
  
  
  
      String   skillTitle = "";
      Integer  routeTypeId = 0;
      
      
      /**
       * The only constructor needs both values and replaces the field defaults, so passing null
       * leaves that field null rather than "" or 0.
       */
      public RouteTypeDTO(String pSkillTitle, Integer pRoutetypeId) {
      	skillTitle = pSkillTitle;
      	routeTypeId = pRoutetypeId;
      }
      
      public String getSkillTitle() {
      	return skillTitle;
      }
      
      public void setSkillTitle(String skillTitle) {
      	this.skillTitle = skillTitle;
      }
      
      public Integer getRouteTypeId() {
			return routeTypeId;
		}
      
		public void setRouteTypeId(Integer routeTypeId) {
			this.routeTypeId = routeTypeId;
		}
}
